package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** A secondary button: filled with a light grey, dark text. */
class SecondaryButtonStyle : FillButtonStyle(
    MNColor(0xFFEDEDF0.toInt(), 0xFF3A3A3C.toInt()),
    MNColor.textPrimaryColor,
)
