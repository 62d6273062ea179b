package com.syrino.android.features.bottomtabs.api

/**
 * The navigation kind of the feed tab, named in [NavigationType] on the feed's container; marks
 * the screens opened within the feed tab.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedNavigation
