package com.syrino.android.features.debug.bugreporter.data

import java.io.Serializable

/** A file sent with a bug report (a screenshot, a log): its name, type and content. */
class BugAttachment(val fileName: String, val mimeType: String, val content: ByteArray) : Serializable
