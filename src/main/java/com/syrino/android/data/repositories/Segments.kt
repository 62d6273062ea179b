package com.syrino.android.data.repositories

/** The repository of member segments (custom profile fields and the badges earned from them). */
object Segments
