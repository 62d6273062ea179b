/*
 * Previews a three-member avatar as one light-grey square sized by the given AvatarSize, with no
 * members drawn.
 */
package com.syrino.android.ui.compose.components.avatar.tri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.avatar.AvatarSize

/** Design-time preview of a three-member avatar of [size]. */
@Composable
fun TriAvatarPreview(size: AvatarSize) {
    // size.size is in dp, so AvatarSize.Large gives a 64 by 64 dp square.
    Box(Modifier.size(size.size.dp).background(Color.LightGray))
}
