package com.syrino.android.features.profile.models

/** The state of the "about me" suggestion in the profile editor. */
sealed class GeneratedAboutMeState
{
    /** Nothing suggested yet; [onClick] asks for a suggestion. */
    class Default(val onClick: () -> Unit) : GeneratedAboutMeState()

    object Loading : GeneratedAboutMeState()

    /** A suggestion came back; [onClick] shows it. */
    class Success(val onClick: () -> Unit) : GeneratedAboutMeState()

    /** The suggestion was taken into the introduction. */
    object Complete : GeneratedAboutMeState()
}
