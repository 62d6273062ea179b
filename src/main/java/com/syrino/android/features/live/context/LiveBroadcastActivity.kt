package com.syrino.android.features.live.context

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.ui.utils.DialogUtil

/** The screen of a live broadcast, joined as a viewer or as its host. */
class LiveBroadcastActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    companion object {
        /** Joins [liveSpace] (inside [parentSpace] when known) as a viewer. */
        @JvmStatic
        @JvmOverloads
        fun start(liveSpace: LiveSpace, parentSpace: OwnableSpace? = null) = launch(liveSpace, parentSpace, false)

        /** Opens [liveSpace] of [parentSpace] as its host. */
        @JvmStatic
        fun startAsHost(liveSpace: LiveSpace, parentSpace: OwnableSpace) = launch(liveSpace, parentSpace, true)

        /** Starts a live space in [space] with this member as its caster: created, its meeting joined, then its attendees shown. */
        @JvmStatic
        fun startForCaster(space: OwnableSpace) {
            val broadcast = LiveBroadcast()
            val onFailure = MNConsumer<CommandError> { DialogUtil.showError(it) }
            // The main activity waits for the answers: the menu that asked is closed by then.
            broadcast.createAsCaster(space, MBApplication.getMainActivity(), {
                broadcast.joinMeeting({ LiveSpaceParticipantsFragment.create(broadcast).show() }, onFailure)
            }, onFailure)
        }

        private fun launch(liveSpace: LiveSpace, parentSpace: OwnableSpace?, asHost: Boolean) {
            val activity = MBApplication.mainActivity
            activity.startActivity(Intent(activity, LiveBroadcastActivity::class.java)
                .putExtra("live_space_id", liveSpace.id).putExtra("parent_space_id", parentSpace?.id)
                .putExtra("as_host", asHost))
        }
    }
}
