package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.component.button.style.ButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** An outlined button for light backgrounds: dark outline and text. */
class OnLightOutlineButtonStyle : ButtonStyle(
    MNColor.textPrimaryColor,
    MNColor.textPrimaryColor,
    isOutlined = true,
)
