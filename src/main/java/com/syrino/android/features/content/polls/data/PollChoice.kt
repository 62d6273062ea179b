package com.syrino.android.features.content.polls.data

import java.io.Serializable

/** One answer of a poll being written. */
class PollChoice : Serializable {

    var id: String = ""

    var text: String = ""
        private set

    fun setText(text: String) {
        this.text = text
    }
}
