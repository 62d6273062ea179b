package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData

/** A space members can join and that can be sold: it has members, hosts and a suggested plan. */
interface OwnableSpace : Space
{
    val isMember: Boolean

    val isHostOrModerator: Boolean

    val canCurrentUserGoLive: Boolean

    /** The label of the action that opens the space's group management. */
    val groupManagementTitle: MNString

    /** The plan suggested to someone who has to buy access (an empty plan when there is none). */
    val suggestedPlan: PlanData

    /** The plan setup of the suggested plan's bundle, e.g. "single", "multiple" or "month_year". */
    val suggestedPlanBundlePlanType: String?

    /** The suggested plan's bundle offers several plans. */
    val isSuggestedPlanBundleTypeMultiple: Boolean

    fun canInvite(): Boolean
}
