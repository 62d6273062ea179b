package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment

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

    /** The avatar image meant for light backgrounds; null when the space has none. */
    val lightAvatarUrl: String?

    /** What the network calls this kind of space, e.g. "Group". */
    val siloName: String

    /** The space's website; blank when it has none. */
    val companyUrl: String

    /** Where the space is based; blank when not set. */
    val location: String

    val memberCount: Int

    /** The space's feed feature: its filters and sorts. */
    val feedFeature: com.syrino.android.app.models.spaces.features.api.FeedFeature

    val hostCount: Int

    /** One line about the space: its name and what kind of space it is. */
    fun buildInfoText(): MNString

    /** How many members the space has, e.g. "12 members". */
    fun buildMemberCountText(): MNString

    /** The space's events feature. */
    val eventFeature: Event<out OwnableSpace>

    /** The colours the space is drawn in: its network's. */
    val theme: SpaceTheme
        get() = Network.current().theme

    /** The space itself, as the ownable space it is. */
    val space: OwnableSpace
        get() = this

    /**
     * Opens the space's screen in the main tab (or above the current screen when there is no
     * main screen), at [feature] (its feed when null), with [feedQuery] for the feed and
     * [memberListType] for the member list.
     */
    fun openSpace(
        feature: OwnableSpaceFeature? = null,
        feedQuery: SpaceFeedQuery? = null,
        memberListType: SpaceMembersFragment.MemberListType? = null,
    )
    {
        val screen = FlexSpaceFragment.create(this, feature, memberListType)
        val container = FragmentNavigator.mainFragment?.mainContainer
        if (container != null && container.isAdded)
        {
            container.select()
            container.showFragment(screen)
        }
        else
        {
            FragmentNavigator.showFragment(screen)
        }
    }

    companion object
    {
        /** The space standing in where none was given: an empty flex space. */
        val EMPTY: OwnableSpace get() = FlexSpace.EMPTY

        /** The ownable space [id] if known: the current network or a flex space whose data arrived. */
        @JvmStatic
        fun get(id: Long): OwnableSpace? =
            if (Network.hasCurrent() && Network.current().id == id) Network.current() else FlexSpace.getKnown(id)
    }
}
