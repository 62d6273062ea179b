package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/** An action an onboarding alert screen offers: its [text] and what tapping it does. */
class ExternalCallToActionModel(
    val text: MNString,
    val onClick: MNAction
)
