package com.syrino.android.features.onboarding.external.component.signedinas

import com.syrino.android.app.models.colors.MNColor

/** The colours of an [com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent]. */
open class ExternalSignedInAsStyle(
    val textColor: MNColor = MNColor.textSecondaryColor,
    val emailColor: MNColor = MNColor.textPrimaryColor,
)
