package com.syrino.android.ui.fragments.annotations

/**
 * Marks a screen that shows sensitive input (e.g. a password): while it shows, the window is
 * kept out of screenshots and the recent-apps preview.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Secure
