package com.syrino.android.features.web3.screens.internal

import com.syrino.android.ui.fragments.MBFragment

/** Where a signed-in member confirms linking the wallet they picked. */
class InternalWalletConfirmationFragment : MBFragment() {

    companion object
}
