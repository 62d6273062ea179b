package com.syrino.android.features.carousel.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/** The discovery screen; a live broadcast started from it goes out in [broadcastSpace]. */
class DiscoveryFragment : MBFragment() {
    /** The space a broadcast started here goes out in: the network. */
    val broadcastSpace: OwnableSpace
        get() = Network.current()
}
