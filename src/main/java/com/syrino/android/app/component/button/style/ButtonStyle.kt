package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor

/** How a [com.syrino.android.app.component.button.ButtonComponent] is drawn: filled or outlined, in which colours. */
abstract class ButtonStyle(
    /** The fill (filled styles) or the outline and text (outlined styles). */
    val mainColor: MNColor,
    /** The text colour of filled styles. */
    val textColor: MNColor,
    val isOutlined: Boolean,
    /** Only the label is drawn, in [mainColor]: no fill, no outline. */
    val isTextOnly: Boolean = false,
    /** The label is bold. */
    val isBold: Boolean = false,
)
