package com.syrino.android.features.live.models

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSession
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.managers.AppUtil
import live.callbacks.LiveBroadcastConsumer
import java.io.Serializable

/** This member's broadcast in a live space: the space, their meeting data and the meeting's attendees. */
class LiveBroadcast : Serializable {
    private var liveSpace: LiveSpaceImpl? = null
    private var meetingData: ChimeMeetingData? = null

    fun getLiveSpace(): LiveSpaceImpl = liveSpace ?: throw IllegalStateException("The broadcast has no live space yet")

    fun setLiveSpace(space: LiveSpaceImpl) { liveSpace = space }

    fun setChimeMeetingData(data: ChimeMeetingData) { meetingData = data }

    /** Creates a live space in [space] with this member as its caster; [onSuccess] gets their meeting data. */
    fun createAsCaster(space: OwnableSpace, handler: SubscriptionHandler, onSuccess: MNConsumer<ChimeMeetingData>, onFailure: MNConsumer<CommandError>) =
        NetworkPresenter.createLiveSpace(handler, space.id, LiveBroadcastConsumer(this, handler, onSuccess, onFailure, 1), onFailure)

    /** Joins the live space as a speaker; [onSuccess] gets the meeting data. */
    fun joinAsSpeaker(handler: SubscriptionHandler, onSuccess: MNConsumer<ChimeMeetingData>, onFailure: MNConsumer<CommandError>) =
        NetworkPresenter.joinLiveSpace(handler, getLiveSpace().getId(), "speaker", LiveBroadcastConsumer(this, handler, onSuccess, onFailure, 0), onFailure)

    /** Joins the meeting on the video-call service; its attendees go into the presence, then [onJoined] runs. */
    fun joinMeeting(onJoined: MNAction, onFailure: MNConsumer<CommandError>) {
        val data = meetingData ?: return onFailure.accept(CommandError(0, "No meeting to join"))
        val serviceUrl = Config.getServerUrl()
        Thread {
            val result = runCatching { MeetingSession(serviceUrl, data.meetingId, data.attendeeId, data.joinToken).join() }
            AppUtil.runOnUiThread(Runnable {
                result.onSuccess { json ->
                    val attendees: List<LiveAttendeeAvatar> = Gson().fromJson(json, object : TypeToken<List<LiveAttendeeAvatar>>() {}.type)
                    attendees.forEach { getLiveSpace().getParticipantPresence().addWithRole(it, it.role) }
                    onJoined.run()
                }.onFailure { onFailure.accept(CommandError(0, it.message)) }
            })
        }.start()
    }

    /** Takes [avatar] out of their speaking role, then rejoins to show the change. */
    fun demoteAttendee(fragment: LiveSpaceParticipantsFragment, avatar: LiveAttendeeAvatar) =
        NetworkPresenter.changeLiveAttendees(fragment, "demoteLiveAttendee", mapOf("live_space_id" to getLiveSpace().getId(), "person_id" to avatar.person.id),
            { joinMeeting({ fragment.render() }, { DialogUtil.showError(it) }) }, { DialogUtil.showError(it) })

    /** Invites [avatars] to speak. */
    fun inviteAttendees(fragment: LiveSpaceParticipantsFragment, avatars: List<LiveAttendeeAvatar>) =
        NetworkPresenter.changeLiveAttendees(fragment, "inviteLiveAttendees", mapOf("live_space_id" to getLiveSpace().getId(), "person_ids" to avatars.map { it.person.id }),
            { }, { DialogUtil.showError(it) })

    companion object {
        /** A broadcast not yet in a live space. */
        @JvmStatic
        fun empty() = LiveBroadcast()

        /** Joins [broadcast]'s meeting [data]; once joined, [onJoined] gets [attendees]. */
        @JvmStatic
        fun joinMeeting(broadcast: LiveBroadcast, onJoined: MNConsumer<Any?>, data: ChimeMeetingData, attendees: List<*>) {
            broadcast.setChimeMeetingData(data)
            broadcast.joinMeeting({ onJoined.accept(attendees) }, { DialogUtil.showError(it) })
        }

        /** Keeps the fetched meeting [data] and hands it to [onSuccess]; none is a failure. */
        @JvmStatic
        fun onChimeMeetingData(broadcast: LiveBroadcast, handler: SubscriptionHandler, onSuccess: MNConsumer<ChimeMeetingData>,
                               onFailure: MNConsumer<CommandError>, data: ChimeMeetingData?) {
            if (data == null || data.isEmpty()) return onFailure.accept(CommandError(0, "No meeting data for the live space"))
            broadcast.setChimeMeetingData(data)
            onSuccess.accept(data)
        }
    }
}
