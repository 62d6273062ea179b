package com.syrino.android.app.models.spaces.api

import app.dispatch.SwitchActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.data.json.space.SpaceData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space inside the network (a group, a course...), with its chat and course features. */
class FlexSpace private constructor(val data: FlexSpaceData) : BaseOwnableSpace()
{
    override val spaceData: SpaceData
        get() = data

    /** The backend's member flag when it sent one, else whether the user has a role in the space. */
    override val isMember: Boolean
        get() = data.memberFlag ?: super.isMember

    private var events: Event<FlexSpace>? = null

    /** The space's events feature. */
    override val eventFeature: Event<FlexSpace>
        get() = events ?: Event(this, featureData("events")).also { events = it }

    override val subtitle: String
        get() = data.subtitle

    /** The space's data as the network's collections list it. */
    fun toFlexSpaceTiny(): FlexSpaceData = data

    val collectionId: Long
        get() = data.collectionId

    fun hasPendingInviteRequest(): Boolean = data.pendingJoinRequest

    /** The user asked to join this space and awaits an answer. */
    var hasPendingInviteRequest: Boolean
        get() = data.pendingJoinRequest
        set(value) { data.pendingJoinRequest = value }

    val memberListFeature: Feature
        get() = Feature(featureData("member_list"))

    val chatFeature: Feature
        get() = Feature(featureData("chat"))

    /** The theme the space is shown in: the network's. */
    val overrideTheme: SpaceTheme
        get() = Network.current().theme

    val courseFeature: Course<*>
        get() = Course<Any?>(featureData("course")).also { it.spaceId = id }

    /** The space has its course feature turned on. */
    val hasCourse: Boolean
        get() = courseFeature.isEnabled

    /**
     * Opens the space's screen; a paid space the user is not a member of and holds no plan of, whose
     * subscription they had and ended, tells them so instead, once the collections (with this space) and the user were
     * fetched again (SwitchActionRunner 28).
     */
    override fun openSpace(feature: OwnableSpaceFeature?, feedQuery: SpaceFeedQuery?, memberListType: SpaceMembersFragment.MemberListType?)
    {
        if (isMember || !isPaid || suggestedPlan.isEmpty() || suggestedPlan.isPaid()) return super.openSpace(feature, feedQuery, memberListType)
        val bundleId = suggestedPlan.bundleId
        val open = MNAction { super.openSpace(feature, feedQuery, memberListType) }
        NetworkPresenter.getPastSubscriptions(null, 1, MNConsumer { past ->
            if (past.none { it.bundleId == bundleId }) open.run()
            else Network.current().fetchFlexSpaceCollections(null, MNAction {
                User.current().refresh(SwitchActionRunner(get(id), MNAction { }, 28), MNConsumer { error -> ToastUtil.showError(error.message.orEmpty()) })
            }, MNConsumer { error -> ToastUtil.showError(error.message.orEmpty()) })
        }, MNConsumer { open.run() })
    }

    /** Access to the space is sold. */
    val isPaid: Boolean
        get() = privacy == SpacePrivacy.PAID

    /** The current user gets notifications from the space. */
    val receiveNotifications: Boolean
        get() = data.receiveNotifications

    /** Turns the user's notifications from the space on or off; a failure is shown and nothing changes. */
    fun setReceiveNotifications(handler: SubscriptionHandler?, enabled: Boolean)
    {
        NetworkPresenter.setSpaceReceiveNotifications(
            handler,
            id,
            enabled,
            MNAction { data.receiveNotifications = enabled },
            MNConsumer<CommandError> { error -> ToastUtil.showError(error) }
        )
    }

    /** Ends the user's membership of the space, then goes back from the screen in front. */
    fun leave(handler: SubscriptionHandler?)
    {
        NetworkPresenter.leaveSpace(
            handler,
            id,
            MNAction {
                data.currentUserRole = null
                data.memberFlag = false
                FragmentNavigator.handleBackPressed()
            },
            MNConsumer<CommandError> { error -> ToastUtil.showError(error) }
        )
    }

    companion object
    {
        private val spaces = HashMap<Long, FlexSpace>()

        /** No space (e.g. where an item names none). */
        @JvmField
        val EMPTY = FlexSpace(FlexSpaceData())

        /** The flex space built from [data]; it is kept, so [get] finds it by id. */
        @JvmStatic
        fun from(data: FlexSpaceData): FlexSpace = FlexSpace(data).also { spaces[data.id] = it }

        /** The flex space [id] if its data has arrived, else null. */
        @JvmStatic
        fun getKnown(id: Long): FlexSpace? = spaces[id]

        /** The flex space [id]; while its data has not arrived, only the id is known. */
        @JvmStatic
        fun get(id: Long): FlexSpace = spaces[id] ?: FlexSpace(FlexSpaceData().apply { this.id = id })

        /** Fetches flex space [id] again; [onSuccess] runs once its new data is kept. */
        @JvmStatic
        fun refresh(handler: SubscriptionHandler?, id: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
        {
            NetworkPresenter.getFlexSpace(handler, id, null, null, MNConsumer { data -> from(data); onSuccess.run() }, onError)
        }
    }
}
