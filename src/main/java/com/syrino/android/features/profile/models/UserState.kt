package com.syrino.android.features.profile.models

import com.syrino.android.data.models.User

/** What the profile editor shows: the user being loaded, or the user with the editor's actions. */
sealed class UserState
{
    object Loading : UserState()

    class Success(
        val user: User,
        val onSaveClick: () -> Unit,
        val onCancelClick: () -> Unit,
        val onDismissClick: () -> Unit,
        val scrollTarget: ScrollTargetState,
        val aboutMeState: GeneratedAboutMeState
    ) : UserState()
}
