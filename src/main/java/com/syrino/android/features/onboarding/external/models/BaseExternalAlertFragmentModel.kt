package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Base of the view models of the onboarding alert screens: a title, a section with a title and a
 * description, up to two calls to action and a button, between a header and a footer.
 */
abstract class BaseExternalAlertFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingFragmentModel(handler) {

    /** The footer the screen shows; null for none. */
    open val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel()

    /** The header the screen shows; null for none. */
    open val headerModel: ExternalOnboardingHeaderModel? = ExternalOnboardingHeaderModel()

    abstract val title: MNString
    abstract val sectionTitle: MNString
    abstract val sectionDescription: MNString
    abstract val primaryCallToActionModel: ExternalCallToActionModel?
    abstract val primaryButtonModel: ButtonModel?
    abstract val secondaryCallToActionModel: ExternalCallToActionModel?
}
