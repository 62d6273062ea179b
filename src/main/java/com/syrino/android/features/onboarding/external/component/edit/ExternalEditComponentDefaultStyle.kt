package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor

/** The look of an onboarding text field at rest, on the onboarding screens' dark background. */
open class ExternalEditComponentDefaultStyle(
    borderColor: MNColor = MNColor(0x4DFFFFFF),
    messageColor: MNColor = MNColor(0xB3FFFFFF.toInt()),
    rightMessageColor: MNColor = MNColor.white,
) : EditComponentStyle(
    backgroundColor = MNColor(0x1AFFFFFF),
    borderColor = borderColor,
    textColor = MNColor.white,
    hintColor = MNColor(0x80FFFFFF.toInt()),
    messageColor = messageColor,
    rightMessageColor = rightMessageColor,
)
