package com.syrino.android.features.web3.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a wallet in the list of the user's wallets: busy while it is being changed. */
class WalletListItemModel : BaseComponentModel<WalletListItemModel>()
