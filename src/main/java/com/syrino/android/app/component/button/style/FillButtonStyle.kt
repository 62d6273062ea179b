package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor

/** The primary button: filled with the brand colour, white text. */
open class FillButtonStyle protected constructor(mainColor: MNColor, textColor: MNColor) :
    ButtonStyle(mainColor, textColor, isOutlined = false) {

    constructor() : this(MNColor(0xFF3A6FF8.toInt(), 0xFF5C8BFF.toInt()), MNColor.white)
}
