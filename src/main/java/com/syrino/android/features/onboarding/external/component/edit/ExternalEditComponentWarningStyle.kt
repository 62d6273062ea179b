package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.models.colors.MNColor

/** The look of an onboarding text field whose input is wrong: a red outline and a red message. */
class ExternalEditComponentWarningStyle : ExternalEditComponentDefaultStyle(
    borderColor = MNColor(0xFFFF6B6B.toInt()),
    messageColor = MNColor(0xFFFF6B6B.toInt()),
)
