package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle

/** The "signed in as" row as shown on the onboarding screens' dark background. */
class ExternalSignedInAsOnboardingStyle : ExternalSignedInAsStyle(
    textColor = MNColor(0xB3FFFFFF.toInt()),
    emailColor = MNColor.white,
)
