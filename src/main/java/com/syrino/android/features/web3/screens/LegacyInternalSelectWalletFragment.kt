package com.syrino.android.features.web3.screens

import com.syrino.android.ui.fragments.MBFragment

/** Where a signed-in member picks the wallet to link to their account (the older flow). */
class LegacyInternalSelectWalletFragment : MBFragment() {

    companion object
}
