package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A place picked as a location: its display name ([location]) and coordinates when known. */
class LocationData : Serializable
{
    /** The place as shown, e.g. "Berlin, Germany". */
    var location: String = ""

    @SerializedName("place_id")
    var placeId: String? = null

    var latitude: Double? = null

    var longitude: Double? = null
}
