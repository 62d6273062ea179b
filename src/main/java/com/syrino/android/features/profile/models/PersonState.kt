package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** How far loading the member a profile shows has got. */
sealed class PersonState
{
    object Empty : PersonState()

    object Loading : PersonState()

    /** [person] is loaded; [onEditClick] opens the profile editor at a target. */
    class Success(val person: Person, val onEditClick: (ProfileEditScrollTarget) -> Unit) : PersonState()

    /** The load failed with [error]; [errorAction] tries again. */
    class Error(val error: Throwable, val errorAction: suspend () -> Unit) : PersonState()
}
