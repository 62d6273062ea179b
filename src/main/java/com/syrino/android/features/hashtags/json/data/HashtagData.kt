package com.syrino.android.features.hashtags.json.data

import java.io.Serializable

/** A hashtag suggested while writing; highlighted by the network, trending, or suggested for the text. */
class HashtagData : Serializable {
    var text: String = ""
    var isHighlighted: Boolean = false
    var isTrending: Boolean = false
    var isSuggested: Boolean = false
}
