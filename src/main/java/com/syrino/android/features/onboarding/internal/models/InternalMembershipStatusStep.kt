package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/** A step the membership status screen lists (e.g. "Answer the questions"), with what tapping it does. */
class InternalMembershipStatusStep(
    val title: MNString,
    private val action: MNAction
) {
    /** Runs the step's action. */
    fun execute() {
        action.run()
    }
}
