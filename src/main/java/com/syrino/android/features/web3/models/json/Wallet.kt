package com.syrino.android.features.web3.models.json

import java.io.Serializable

/** A crypto wallet linked to the user's account, as the backend sends it. */
class Wallet : Serializable
{
    var address: String = ""
}
