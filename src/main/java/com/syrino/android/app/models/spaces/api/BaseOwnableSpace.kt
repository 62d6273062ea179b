package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.FeatureData
import com.syrino.android.data.json.space.SpaceData

/** The parts of [OwnableSpace] that come straight from the space's data. */
abstract class BaseOwnableSpace : OwnableSpace, AboutSpace
{
    /** The data the space was built from. */
    protected abstract val spaceData: SpaceData

    override val id: Long
        get() = spaceData.id

    override val name: String
        get() = spaceData.name

    override val type: String
        get() = spaceData.type

    /** What the space is about (HTML); blank when its hosts wrote nothing. */
    val description: String
        get() = spaceData.description

    override val privacy: SpacePrivacy
        get() = SpacePrivacy.fromValue(spaceData.privacy)

    override val isMember: Boolean
        get() = spaceData.currentUserRole != null

    override val isHostOrModerator: Boolean
        get() = spaceData.currentUserRole == "host" || spaceData.currentUserRole == "moderator"

    override val canCurrentUserGoLive: Boolean
        get() = spaceData.permissions.contains("go_live")

    override val groupManagementTitle: MNString
        get() = MNString.fromStringRes(R.string.data_space_group_management)

    override val suggestedPlan: PlanData
        get() = spaceData.suggestedPlan ?: PlanData()

    override val suggestedPlanBundlePlanType: String?
        get() = spaceData.suggestedPlanBundlePlanType

    override val isSuggestedPlanBundleTypeMultiple: Boolean
        get() = spaceData.suggestedPlanBundlePlanType == "multiple"

    /** The space's events feature. */
    override val eventFeature: Event<out OwnableSpace>
        get() = Event(this, featureData("events"))

    override val feedFeature: com.syrino.android.app.models.spaces.features.api.FeedFeature
        get() = com.syrino.android.app.models.spaces.features.api.FeedFeature(featureData("feed"))

    override fun canInvite(): Boolean = spaceData.permissions.contains("invite")

    override val canInvite: Boolean
        get() = canInvite()

    /** The line under the space's name on its About page; none unless the kind of space has one. */
    open override val subtitle: String
        get() = ""

    override val headerImageUrl: String
        get() = spaceData.headerImageUrl

    /** The image behind the space's screen: its header image. */
    val backgroundImageUrl: String
        get() = headerImageUrl

    override val headerVideo: String
        get() = spaceData.headerVideo

    override val lightAvatarUrl: String?
        get() = spaceData.lightAvatarUrl

    /** The network's name for this kind of space: "Network" for a network, else its name for "FlexSpace". */
    override val siloName: String
        get() = if (type == "network") silo("Network", SiloData.SiloPart.SINGULAR) else silo("FlexSpace", SiloData.SiloPart.SINGULAR)

    override val companyUrl: String
        get() = spaceData.companyUrl.orEmpty()

    override val location: String
        get() = spaceData.location.orEmpty()

    override val memberCount: Int
        get() = spaceData.memberCount

    override val hostCount: Int
        get() = spaceData.hostCount

    override fun buildInfoText(): MNString = MNString.fromStringRes(R.string.data_space_info, name, siloName)

    override fun buildMemberCountText(): MNString =
        MNString.fromPluralStringRes(R.plurals.data_space_member_count, memberCount, memberCount)

    /** The data of the feature named [key]; a disabled, unnamed feature when the space lacks it. */
    protected fun featureData(key: String): FeatureData =
        spaceData.features.firstOrNull { it.key == key } ?: FeatureData().apply { this.key = key }

    /** The space's own name for [key] (e.g. "FlexSpace"); [key] itself when it has none. */
    protected fun silo(key: String, part: SiloData.SiloPart): String =
        spaceData.silos.firstOrNull { it.key == key }?.get(part)?.takeIf { it.isNotBlank() } ?: key

    /** Makes the current user a member of the space; [onJoined] runs once they are. */
    fun join(
        handler: com.syrino.android.presenters.utils.SubscriptionHandler?,
        onJoined: com.syrino.android.app.callbacks.MNAction,
        onError: com.syrino.android.app.callbacks.MNConsumer<in com.syrino.android.app.network.CommandError>,
    ) = com.syrino.android.app.network.NetworkPresenter.joinFlexSpace(handler, id,
        com.syrino.android.app.callbacks.MNConsumer<Any?> { onJoined.run() }, onError)
}
