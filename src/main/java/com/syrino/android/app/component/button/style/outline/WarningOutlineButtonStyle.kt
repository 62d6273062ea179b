package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** A warning button drawn as a red outline with red text. */
class WarningOutlineButtonStyle : ButtonStyle(
    MNColor.textWarningColor,
    MNColor.textWarningColor,
    isOutlined = true,
)
