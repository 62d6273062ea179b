package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.fragments.BaseAboutFragment

/** The "about" page of the current network. */
class AboutNetworkFragment : BaseAboutFragment<AboutNetworkFragment>() {

    override val space: Network
        get() = Network.current()

    override fun onSetupComponents() {
        super.onSetupComponents()
        setupHeader(null)
        addAboutCard(true, 0, 1, 2, 3)
        addBottomSpacer()
    }
}
