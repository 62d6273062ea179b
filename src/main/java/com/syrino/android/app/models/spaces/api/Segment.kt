package com.syrino.android.app.models.spaces.api

import java.io.Serializable

/** One choice of a custom field (e.g. "Tomatoes" of "Crops"), as the backend sends it. */
class Segment(val id: Long = 0L, val title: String = "", val description: String = "") : Serializable
