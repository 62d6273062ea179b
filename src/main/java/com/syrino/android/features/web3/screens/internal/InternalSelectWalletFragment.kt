package com.syrino.android.features.web3.screens.internal

import com.syrino.android.ui.fragments.MBFragment

/** Where a signed-in member picks the wallet to link to their account. */
class InternalSelectWalletFragment : MBFragment() {

    companion object
}
