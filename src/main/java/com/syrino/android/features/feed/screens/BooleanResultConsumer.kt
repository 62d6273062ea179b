package com.syrino.android.features.feed.screens

/** Takes a yes/no answer of a feed action. */
fun interface BooleanResultConsumer {
    fun accept(result: Boolean)
}
