package app.ui.bindings

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

/** Sets one of the header's titles on the view; the index selects which. */
class TitleTextBinder(
    private val component: InternalOnboardingHeaderComponent,
    private val index: Int
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        // Any index other than 0 or 1, negatives included, sets the secondary title.
        when (index) {
            0 -> view.setText(component.model.getSuperTitle())
            1 -> view.setText(component.model.getSubTitle())
            else -> view.setText(component.model.getSecondaryTitle())
        }
    }
}
