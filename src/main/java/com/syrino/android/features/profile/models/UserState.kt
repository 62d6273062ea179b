package com.syrino.android.features.profile.models

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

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
    {
        /** Opens the picker of a custom field's segments (the editor's model sets it). */
        var onCustomFieldEditClick: (CustomField) -> Unit = {}

        /** Opens the location picker (the editor's model sets it). */
        var onLocationClick: () -> Unit = {}

        /** Opens the editor of a long-text custom field's answer (the editor's model sets it). */
        var onLongTextFieldEditClick: (CustomField) -> Unit = {}

        /** Counts the results handed back by the screens the editor opened; the editor's parts they change are drawn anew on each. */
        val results = mutableIntStateOf(0)

        /** The about-me question picked in this editing session; null while none was picked. */
        val pickedAboutMeQuestionId = mutableStateOf<Long?>(null)

        /** Drops the segments picked in a custom field; saved with the profile. */
        val onCustomFieldClearClick: (CustomField) -> Unit = { user.setSelectedSegments(it.id, emptyList()) }
    }
}
