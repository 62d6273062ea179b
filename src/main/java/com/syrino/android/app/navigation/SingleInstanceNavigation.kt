package com.syrino.android.app.navigation

/** Marks a screen of which at most one stands in front: showing it again while it is in front does nothing. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleInstanceNavigation
