package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** An outlined button for dark backgrounds: white outline and text. */
class OnDarkOutlineButtonStyle : ButtonStyle(
    MNColor.white,
    MNColor.white,
    isOutlined = true,
)
