package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.ui.fragments.MBFragment

/** Holds the screens of the onboarding flow (launch, sign in, sign up) while the app boots. */
class ExternalOnboardingContainerFragment : MBFragment()
