package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.syrino.android.app.models.strings.MNString

/** Body text, underlined when [isUnderlined]; a tap runs [onClick]. */
@Composable
fun BodyText(text: MNString, isUnderlined: Boolean = false, onClick: (() -> Any?)? = null) = BasicText(
    text.get(LocalContext.current),
    if (onClick != null) Modifier.clickable { onClick() } else Modifier,
    TextStyle(textDecoration = if (isUnderlined) TextDecoration.Underline else null)
)
