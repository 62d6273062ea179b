package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.ui.components.ComponentModel

/** The state of a row on the membership status screen: the [step] it shows. */
class InternalMembershipStatusStepModel(val step: InternalMembershipStatusStep) : ComponentModel()
