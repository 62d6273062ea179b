package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.models.colors.MNColor

/** The look of an onboarding text field while it has the keyboard focus: a white outline. */
class ExternalEditComponentFocusedStyle : ExternalEditComponentDefaultStyle(borderColor = MNColor.white)
