package com.syrino.android.features.web3.components

import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [WalletsListComposite]: the wallets linked to the user's account. */
class WalletsListModel : BaseComponentModel<WalletsListModel>()
{
    var wallets: List<Wallet> = emptyList()
}
