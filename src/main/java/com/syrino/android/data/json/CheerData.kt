package com.syrino.android.data.json

import java.io.Serializable

/** A cheer a member gave, as the backend sends it: who gave it. */
class CheerData : Serializable
{
    var id: Long = 0L

    var user: PersonThinData = PersonThinData()
}
