package com.syrino.android.app.component.button.style.text

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** A secondary action drawn as white text only (e.g. on the dark onboarding background). */
class SecondaryTextButtonStyle : ButtonStyle(
    MNColor.white,
    MNColor.white,
    isOutlined = false,
    isTextOnly = true,
)
