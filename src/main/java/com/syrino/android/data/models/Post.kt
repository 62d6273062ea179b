package com.syrino.android.data.models

import java.io.Serializable

/** The content of a post that cards show: its prompt type (for course items) and whether it has an attachment. */
class Post(
    val promptType: String,
    val hasAttachment: Boolean,
) : Serializable
