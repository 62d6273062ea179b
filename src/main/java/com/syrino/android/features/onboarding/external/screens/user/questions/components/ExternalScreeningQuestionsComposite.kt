package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel

/** The screening questions' list on the external onboarding's questions screen, driven by [model]. */
class ExternalScreeningQuestionsComposite(val model: ExternalScreeningQuestionsFragmentModel)
