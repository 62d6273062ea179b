package com.syrino.android.features.web3.screens

import com.syrino.android.ui.fragments.MBFragment

/** Lists the crypto wallets linked to the user's account and lets the user link another. */
class WalletManagementFragment : MBFragment()
