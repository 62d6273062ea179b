package com.syrino.android.features.feed.screens

/** Takes a post's code (e.g. from a shared link). */
fun interface PostCodeHandler {
    fun accept(code: String)
}
