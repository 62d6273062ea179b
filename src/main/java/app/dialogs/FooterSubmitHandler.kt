package app.dialogs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel

/** Ends the busy state of an onboarding footer once answers [kind] (1 paid, 2 free screening) are sent. */
class FooterSubmitHandler(val model: ExternalOnboardingFooterModel, val kind: Int) : MNAction {
    override fun runThrows() {
        model.markIdle()
    }
}
