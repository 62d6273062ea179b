package com.syrino.android.app.component.button.style.text

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** A warning action drawn as red text only (e.g. "Delete my account"). */
class WarningTextButtonStyle : ButtonStyle(
    MNColor.textWarningColor,
    MNColor.textWarningColor,
    isOutlined = false,
    isTextOnly = true,
)
