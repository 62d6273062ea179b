/*
 * Draws a plain 40 dp light-grey square as the avatar preview; it reads no image or member data.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Design-time preview of an avatar. */
@Composable
fun AvatarComponentPreview() {
    // The 40 equals AvatarSize.Medium but is written here, not read from that enum.
    Box(Modifier.size(40.dp).background(Color.LightGray))
}
