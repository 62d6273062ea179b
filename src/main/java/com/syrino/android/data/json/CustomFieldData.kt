package com.syrino.android.data.json

import java.io.Serializable

/** A custom profile field the network asks members to fill in, as the backend sends it. */
class CustomFieldData : Serializable
{
    var id: Long = 0L

    var name: String = ""
}
