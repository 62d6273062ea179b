package com.syrino.android.features.profile.models

/** The state of the "about me" suggestion in the profile editor. */
sealed class GeneratedAboutMeState
{
    /** Nothing suggested yet; [onClick] asks for a suggestion. */
    class Default(val onClick: () -> Unit) : GeneratedAboutMeState()
}
