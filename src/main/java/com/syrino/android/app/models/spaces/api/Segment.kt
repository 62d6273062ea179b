package com.syrino.android.app.models.spaces.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One choice of a custom field (e.g. "Tomatoes" of "Crops"), as the backend sends it. */
class Segment(val id: Long = 0L, val title: String = "", val description: String = "") : Serializable {
    /** What the segment answers; null when the backend did not say. */
    @SerializedName("response_type")
    var responseType: ResponseType? = null

    enum class ResponseType(val isCustomFieldSegment: Boolean) {
        @SerializedName("custom_field") CUSTOM_FIELD(true),
        @SerializedName("other") OTHER(false),
    }
}
