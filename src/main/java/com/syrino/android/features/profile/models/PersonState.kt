package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person

/** How far loading the member a profile shows has got. */
sealed class PersonState
{
    object Empty : PersonState()

    object Loading : PersonState()

    /** [person] is loaded; [onRefresh] runs when the profile is refreshed. */
    class Success(val person: Person, val onRefresh: () -> Unit) : PersonState()

    /** The load failed with [error]; [errorAction] tries again. */
    class Error(val error: Throwable, val errorAction: suspend () -> Unit) : PersonState()
}
