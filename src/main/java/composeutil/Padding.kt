@file:JvmName("PaddingKt")

package composeutil

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/** Compose's PaddingValues(horizontal, vertical), under a name Java can call. */
@JvmName("PaddingValues_YgX7TsA")
fun paddingValues(horizontal: Dp, vertical: Dp): PaddingValues = PaddingValues(horizontal, vertical)
