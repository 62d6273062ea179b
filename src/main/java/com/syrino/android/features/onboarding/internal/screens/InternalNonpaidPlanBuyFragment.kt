package com.syrino.android.features.onboarding.internal.screens

/** The free-plan screen of the in-app onboarding: the same spinning screen as the external flow's. */
typealias InternalNonpaidPlanBuyFragment = com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
