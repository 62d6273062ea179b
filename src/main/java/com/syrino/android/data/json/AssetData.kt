package com.syrino.android.data.json

import java.io.Serializable

/** A file (e.g. an image) stored by the backend: its id and address. */
open class AssetData : Serializable
{
    var id: Long = 0
    var url: String = ""
}
