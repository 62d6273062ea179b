package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel

/** The screening questions' list on the internal onboarding's questions screen, driven by [model]. */
class InternalScreeningQuestionsComposite(val model: InternalScreeningQuestionsFragmentModel)
