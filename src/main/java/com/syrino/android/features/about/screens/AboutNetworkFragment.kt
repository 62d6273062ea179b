package com.syrino.android.features.about.screens

import app.dispatch.FragmentCallbackAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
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
        // Its hosts and moderators, as a card of their names once they load (a failure is logged and adds nothing).
        FragmentCallbackAction(this, 7).accept(MNConsumer<Any?> { answer ->
            (answer as? ListData<*>)?.items?.takeIf { it.isNotEmpty() }?.let { hosts ->
                addCardedComponent(R.string.bundle_host_header,
                    LegacyTextComponent(LegacyTextModel().setText(hosts.joinToString { (it as PersonThinData).fullName })))
            }
        })
    }
}
