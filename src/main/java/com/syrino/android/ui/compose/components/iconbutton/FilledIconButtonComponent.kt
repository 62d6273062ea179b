package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

enum class FilledIconButtonSize(val size: IconButtonSize) { Small(IconButtonSize.Small) }

/** A filled icon button: [drawableRes], read out as [contentDescription], running [onClick]. */
class FilledIconButtonModel(
    @DrawableRes val drawableRes: Int,
    val contentDescription: MNString,
    val size: FilledIconButtonSize,
    val onClick: () -> Any?,
)

@Composable
fun FilledIconButtonComponent(model: FilledIconButtonModel) = IconButtonComponent(
    IconButtonModel(model.drawableRes, model.contentDescription, model.size.size, IconButtonStyle.Default) { model.onClick() }
)
