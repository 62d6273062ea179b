package com.syrino.android.features.profile.screens.preview

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.ProfilePreviewModel
import com.syrino.android.features.profile.models.SupplementalDataState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

/** Design-time preview of the profile preview: a member with a bio. */
@Composable
fun ProfilePreviewScreenPreview() {
    Column { BasicText("Ada Gardener"); BasicText("Tulips in May") }
}

/** Design-time preview of the profile preview: a member without a bio. */
@Composable
fun ProfilePreviewScreenSecondPreview() {
    BasicText("Ben Planter")
}

/** Design-time preview of the profile preview while it loads. */
@Composable
fun ProfilePreviewScreenThirdPreview() {
    BasicText("\u2026")
}

/** Design-time preview of the profile preview with game-center points. */
@Composable
fun ProfilePreviewScreenFourthPreview() {
    Column { BasicText("Ada Gardener"); BasicText("120") }
}

/** The supplemental state a preview shows for [personState]: the member's own once loaded. */
@JvmName("_access\$supplementalState")
fun supplementalState(personState: PersonState): SupplementalDataState =
    if (personState is PersonState.Success) SupplementalDataState.Success(personState.person) else SupplementalDataState.Loading

/** A member's profile in short: name, mini bio, game-center points, and "View profile" when the model offers it. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ProfilePreviewScreen(
    model: ProfilePreviewModel,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    modifier: Modifier = Modifier,
    onViewProfile: () -> Unit = {},
    onChat: () -> Unit = {},
    onFollow: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Column(modifier) {
        if (personState is PersonState.Success) {
            BasicText(personState.person.fullName)
            if (personState.person.data.miniBio.isNotBlank()) BasicText(personState.person.data.miniBio)
            (supplementalDataState as? SupplementalDataState.Success)?.person?.gamificationSummary?.let {
                BasicText(stringResource(R.string.profile_game_center_points, it.points))
            }
            if (model.showViewProfile) BasicText(stringResource(R.string.profile_preview_view_profile), Modifier.clickable(onClick = onViewProfile))
        }
    }
}
