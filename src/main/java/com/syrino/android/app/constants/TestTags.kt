package com.syrino.android.app.constants

/** Test tags of the Compose screens' parts, by which tests find them. */
object TestTags {
    val SMALL_DIALOG = "Small Dialog"
}
