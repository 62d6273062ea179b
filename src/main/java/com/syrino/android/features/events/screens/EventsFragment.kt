package com.syrino.android.features.events.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.MBFragment

/** The events of a network, filtered. */
class EventsFragment : MBFragment() {
    companion object {
        @JvmStatic
        fun create(network: Network, filter: String) = EventsFragment().apply {
            arguments = android.os.Bundle().apply { putLong("network_id", network.id); putString("filter", filter) }
        }
    }
}
