/*
 * Backs the email prompt for requesting a network list. It owns the email field model and keeps
 * the field's error state and the footer's next button in step with whether the text is a valid
 * address. It also supplies the informer footnote HTML. The header titles are blanked, and the
 * call-to-action and primary button models are null.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch.CapturedConsumer
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

@StabilityInferred(parameters = 0)
class ExternalNetworkListPromptFragmentModel(
        handler: SubscriptionHandler
) : BaseExternalAlertFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.NETWORK_LIST_PROMPT
    override val contextualNetwork: Network
        get() = Network.EMPTY

    /**
     * Initialised once from the base footer, and next starts disabled until a valid address is
     * seen. It must be declared before emailInputModel, whose initializer already toggles it.
     */
    override val footerModel = super.footerModel?.apply {
        setNextButtonVisible(true)
        setNextButtonEnabled(false)
        setNextButtonText(MNString.fromStringRes(R.string.next))
        setNextButtonClickAnalyticModel(ClickAnalyticsEventModel.createEventModelNoUserSession(ClickEvent.REQUEST_NETWORK_LIST, ObjectType.MEMBER_FUNNEL))
        // Validity is checked again at click time (CapturedConsumer 21).
        setOnNextClickHandler { CapturedConsumer(this@ExternalNetworkListPromptFragmentModel, handler, 21).accept(null) }
    }

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = super.headerModel?.apply {
            super.onSetupHeaderModel(this)
            setSuperTitle(MNString.EMPTY)
            setSubTitle(MNString.EMPTY)
        }

    override val title: MNString
        get() = MNString.EMPTY
    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.onboarding_secondary_section_title_general)
    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.onboarding_secondary_section_description_general)
    override val primaryCallToActionModel: ExternalCallToActionModel?
        get() = null
    override val primaryButtonModel: ButtonModel?
        get() = null
    override val secondaryCallToActionModel: ExternalCallToActionModel?
        get() = null
    override val viewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel.createEventModelNoUserSession(ViewScreenEvent.FIND_NETWORKS_PROMPT, ObjectType.MEMBER_FUNNEL)

    val emailInputModel: EditModel = createEmailEditComponentModel().apply {
        // A stored email is pre-filled and next is enabled at once, so the step can proceed
        // without typing.
        if (ExternalOnboarding.userCredentials.hasEmail()) {
            setInputText(MNString.fromString(ExternalOnboarding.userCredentials.email))
            footerModel?.setNextButtonEnabled(true)
            footerModel?.markDirty()
        }

        // Passes this because emailInputModel is still unassigned while its own initializer runs.
        // For example, a stored email that fails the check shows the error and disables next
        // again, while a blank field shows no error.
        if (!StringUtil.isValidEmailAddress(inputText.get(handler)) && inputText.isNotBlank) showInvalidEmailError(this)

        // On each text change, a valid address clears the error and its message and enables next.
        // Anything else, blank text included, shows the error and disables next.
        setTextChangeHandler {
            if (StringUtil.isValidEmailAddress(it)) {
                setHasError(false)
                setLeftMessageText(MNString.EMPTY)
                footerModel?.setNextButtonEnabled(true)
            } else {
                showInvalidEmailError()
            }
        }
        setInputLimit(254)
    }

    /** The email field's model (the same as [emailInputModel]). */
    val emailInput: EditModel
        get() = emailInputModel

    fun showInvalidEmail() = showInvalidEmailError()

    /**
     * Shared by the init check, the text-change handler and showInvalidEmail. It flags the field
     * with the invalid-email message, disables the footer's next button, and marks both dirty.
     */
    private fun showInvalidEmailError(model: EditModel = emailInputModel) {
        Timber.d("Invalid Email Address")
        model.run {
            setHasError(true)
            setLeftMessageText(MNString.fromStringRes(R.string.invalid_email_prompt))
            markDirty()
        }
        footerModel?.setNextButtonEnabled(false)
        footerModel?.markDirty()
    }

    /**
     * Formatted once at construction with the report-problem link from AppConfig; the fragment
     * renders it as HTML in the footer.
     */
    val informerTextHtml = MNString.fromStringRes(R.string.network_list_prompt_informer, AppConfig.getReportProblemLink())
}
