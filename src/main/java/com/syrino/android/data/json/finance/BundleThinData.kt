package com.syrino.android.data.json.finance

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** The short form of a bundle (a purchasable package of access), as the backend sends it. */
open class BundleThinData : Serializable
{
    var id: Long = 0L
    var name: String = ""

    /** The space the bundle belongs to; the short form knows only the network it is sold in. */
    open val associatedSpace: OwnableSpace
        get() = Network.current()
}
