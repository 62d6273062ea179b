/*
 * Runs the onClick of a Default about-me state; any other GeneratedAboutMeState throws
 * ClassCastException.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState

suspend fun ProfileAboutMeClickCoroutine(
    state: GeneratedAboutMeState
) {
    ((state as GeneratedAboutMeState.Default).onClick)()
}
