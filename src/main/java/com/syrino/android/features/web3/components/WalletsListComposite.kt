package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The list of the wallets linked to the user's account. */
class WalletsListComposite(model: WalletsListModel) :
    BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {

    /** Says that no wallet is linked; shown only while the list is empty. */
    val noWalletsText = LegacyTextComponent(LegacyTextModel().setText(R.string.wallets_list_empty))

    /** The linked wallets' addresses, one a line. */
    val addressesText = LegacyTextComponent(LegacyTextModel())

    override fun onSetupComponents() {
        addComponent(noWalletsText)
        addComponent(addressesText)
    }

    override fun onPopulateView() {
        noWalletsText.model.toggleGone(model.wallets.isNotEmpty())
        addressesText.model.setText(model.wallets.joinToString("\n") { it.address })
    }
}
