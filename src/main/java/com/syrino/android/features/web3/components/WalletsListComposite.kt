package com.syrino.android.features.web3.components

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The list of the wallets linked to the user's account. */
class WalletsListComposite(model: WalletsListModel) :
    BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model)
