package com.syrino.android.features.profile.screens.preview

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
