package com.syrino.android.data.json

import java.io.Serializable

/** A space reference, as the backend sends it. */
class TagData : Serializable
{
    var id: Long = 0L
    var title: String = ""
    var type: String = ""
}
