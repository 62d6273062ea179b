package com.syrino.android.data.json.gif

import java.io.Serializable

/** One page of a GIF search: the GIFs found (each as its JSON object) and where the next page starts. */
class TenorGifData : Serializable {
    var results: List<Map<String, Any?>> = emptyList()
    var next: String? = null
}
