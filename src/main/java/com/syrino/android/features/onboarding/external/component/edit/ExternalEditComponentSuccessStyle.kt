package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.models.colors.MNColor

/** The look of an onboarding text field whose input is known to be good: a green outline. */
class ExternalEditComponentSuccessStyle : ExternalEditComponentDefaultStyle(
    borderColor = MNColor(0xFF4CD964.toInt()),
    messageColor = MNColor(0xFF4CD964.toInt()),
)
