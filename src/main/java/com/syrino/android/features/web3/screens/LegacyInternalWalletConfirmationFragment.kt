package com.syrino.android.features.web3.screens

import com.syrino.android.ui.fragments.MBFragment

/** Where a signed-in member confirms linking the wallet they picked (the older flow). */
class LegacyInternalWalletConfirmationFragment : MBFragment() {

    companion object
}
