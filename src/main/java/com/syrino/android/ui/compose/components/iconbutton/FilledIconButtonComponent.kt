/*
 * Turns a filled icon button model into a plain icon button: its size is unwrapped to
 * IconButtonSize, its style is always Default, and onClick is wrapped so its result is dropped.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

/**
 * Each filled size names the icon button size it draws at; Small maps to IconButtonSize.Small, 32
 * dp.
 */
enum class FilledIconButtonSize(val size: IconButtonSize) { Small(IconButtonSize.Small) }

/** A filled icon button: [drawableRes] (given as drawableRes or icon), read out as [contentDescription], running [onClick]. */
class FilledIconButtonModel(
    @DrawableRes drawableRes: Int = 0,
    val contentDescription: MNString,
    val size: FilledIconButtonSize,
    val onClick: () -> Any?,
    @DrawableRes icon: Int = 0,
) {
    /**
     * icon wins when it is non-zero, else drawableRes is used; if both are left at 0, the result
     * is 0.
     */
    @DrawableRes val drawableRes: Int = if (icon != 0) icon else drawableRes
}

/**
 * Default style means no dark disc is drawn behind a filled icon.
 */
@Composable
fun FilledIconButtonComponent(model: FilledIconButtonModel) = IconButtonComponent(
    IconButtonModel(model.drawableRes, model.contentDescription, model.size.size, IconButtonStyle.Default) { model.onClick() }
)
