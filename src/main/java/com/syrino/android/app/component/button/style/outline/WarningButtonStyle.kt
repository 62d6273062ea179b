package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** A warning button: filled red, white text. */
class WarningButtonStyle : ButtonStyle(
    MNColor(0xFFC62828.toInt(), 0xFFE53935.toInt()),
    MNColor.white,
    isOutlined = false,
)
