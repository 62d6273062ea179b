/*
 * Draws two 24 dp squares side by side in a Row, light grey then grey, as a two-member avatar
 * preview.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Design-time preview of a two-member avatar. */
@Composable
fun BiAvatarPreview() {
    // The boxes do not overlap, so the Row is 48 dp wide.
    Row { Box(Modifier.size(24.dp).background(Color.LightGray)); Box(Modifier.size(24.dp).background(Color.Gray)) }
}
