package com.syrino.android.features.bottomtabs.api

/** The navigation kind of the feed tab, named in [NavigationType] on the feed's container. */
object FeedNavigation
