package com.syrino.android.features.onboarding.internal.screens

/** The plan selection of the in-app onboarding: the same screen as the external flow's. */
typealias InternalPlanSelectionFragment = com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
