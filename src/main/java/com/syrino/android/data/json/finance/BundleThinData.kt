package com.syrino.android.data.json.finance

import java.io.Serializable

/** The short form of a bundle (a purchasable package of access), as the backend sends it. */
open class BundleThinData : Serializable
{
    var id: Long = 0L
    var name: String = ""
}
