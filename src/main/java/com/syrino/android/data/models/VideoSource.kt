package com.syrino.android.data.models

import java.io.Serializable

/** A video to play: its address and the id of the object (post, message) it belongs to. */
class VideoSource(val url: String, val objectId: String? = null) : Serializable
