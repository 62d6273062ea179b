package com.syrino.android.features.live.context

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication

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

        /** Starts a new broadcast in [space] with the user as its caster. */
        @JvmStatic
        fun startForCaster(space: OwnableSpace) {
            val activity = MBApplication.mainActivity
            activity.startActivity(Intent(activity, LiveBroadcastActivity::class.java).putExtra("parent_space_id", space.id).putExtra("as_host", true))
        }

        private fun launch(liveSpace: LiveSpace, parentSpace: OwnableSpace?, asHost: Boolean) {
            val activity = MBApplication.mainActivity
            activity.startActivity(Intent(activity, LiveBroadcastActivity::class.java)
                .putExtra("live_space_id", liveSpace.id).putExtra("parent_space_id", parentSpace?.id)
                .putExtra("as_host", asHost))
        }
    }
}
