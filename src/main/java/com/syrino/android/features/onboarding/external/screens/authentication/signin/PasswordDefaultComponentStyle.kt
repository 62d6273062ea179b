package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentDefaultStyle

/** The password field's look at rest: the onboarding field look, with its right message as a white link. */
class PasswordDefaultComponentStyle : ExternalEditComponentDefaultStyle()
