package com.syrino.android.features.content.posts.global.data

/** A space feature the user can pick as the destination of a post in the global composer. */
interface SelectableFeature
