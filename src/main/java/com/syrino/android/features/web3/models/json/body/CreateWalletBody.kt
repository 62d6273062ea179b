package com.syrino.android.features.web3.models.json.body

import java.io.Serializable

/** The request body that links a wallet: a message signed by the wallet, and the wallet's provider. */
class CreateWalletBody : Serializable
{
    var message: String = ""
    var signature: String = ""
    var provider: String = ""
}
