/*
 * Supplies the state for the network-category onboarding step: fixed title and subtitle text
 * models, a footer whose next button acts as a skip that moves forward, and a category list read
 * live from the shared onboarding registration. Callers run getCreatorCategories and read
 * categories once its success callback fires, since the getter keeps no copy of its own.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyTextModel

@StabilityInferred(parameters = 0)
class ExternalNetworkCategoryFragmentModel(
        handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.NETWORK_CATEGORY
    override val contextualNetwork: Network
        get() = Network.EMPTY
    /**
     * Null, so this step supplies no header model of its own.
     */
    override val headerModel: ExternalOnboardingHeaderModel? = null
    /**
     * Re-read from the registration on every access, so it reflects whatever the onboarding store
     * holds at that moment.
     */
    val categories: List<SelectableCategory>
        get() = ExternalOnboarding.getNetworkRegistration().creatorCategories

    fun getCreatorCategories(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        ExternalOnboarding.fetchCreatorCategories(onSuccess, onError)
    }

    /**
     * Rebuilt on every access from the base footer model. The next button is relabelled as a skip
     * but still advances through goForward, and the back button is shown and enabled. If the base
     * returns null, each call is skipped and null is returned.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() {
            val model = super.footerModel
            model?.setNextButtonAsSkip()
            model?.setOnNextClickHandler { goForward() }
            model?.setBackButtonVisible(true)
            model?.isBackButtonEnabled = true
            return model
        }

    val titleViewModel = LegacyTextModel().also {
        it.setText(MNString.fromStringRes(R.string.onboarding_network_category_title))
        it.setStyle(LegacyTextStyle.TEXT_STYLE_2_WHITE_BOLD)
    }

    val subTitleViewModel = LegacyTextModel().also {
        it.setText(MNString.fromStringRes(R.string.onboarding_network_category_sub_title))
        it.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_5_REGULAR)
    }
}
