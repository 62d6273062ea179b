package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.compose.lambda.ComposeSlot
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment

/** The navigation drawer's page: NavigationDrawerContent (ComposeSlotLambda 7) for the current network. */
class NavigationDrawerFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    /** Draws the network's collections members see, its turned-on features and its links afresh. */
    fun refresh() {
        if (!Network.hasCurrent()) return
        val network = Network.current()
        val state = NavigationDrawerState(network.flexSpaceCollections.filter { it.isVisibleToMembers },
            network.features.filter { it.isEnabled && it.toOwnableSpaceFeature() != null }, network.data.links) { MBApplication.getMainActivity().closeDrawer() }
        (view as? ComposeView)?.setContent { ComposeSlot(state, 7) }
    }
}
