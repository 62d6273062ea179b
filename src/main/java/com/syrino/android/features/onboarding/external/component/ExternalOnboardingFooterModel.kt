package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an onboarding screen's footer: its Next button's label, visibility, enabled state and tap handler. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {

    var isNextButtonVisible: Boolean = false
        private set

    var isNextButtonEnabled: Boolean = true
        private set

    var nextButtonText: MNString = MNString.EMPTY
        private set

    /** The click event the Next button reports. */
    var nextButtonClickAnalyticModel: ClickAnalyticsEventModel? = null
        private set

    var onNextClickHandler: MNAction? = null
        private set

    /** A Back button beside Next, which returns to the flow's previous screen. */
    var isBackButtonVisible: Boolean = false
        private set

    var isBackButtonEnabled: Boolean = false

    fun setBackButtonVisible(visible: Boolean): ExternalOnboardingFooterModel = apply { isBackButtonVisible = visible }.markDirty()

    /** Shows Next, labelled Skip (nothing chosen yet, and going on is allowed). */
    fun setNextButtonAsSkip(): ExternalOnboardingFooterModel =
        setNextButtonVisible(true).setNextButtonEnabled(true).setNextButtonText(MNString.fromStringRes(R.string.skip))

    fun setNextButtonVisible(visible: Boolean): ExternalOnboardingFooterModel {
        isNextButtonVisible = visible
        markDirty()
        return this
    }

    fun setNextButtonEnabled(enabled: Boolean): ExternalOnboardingFooterModel {
        isNextButtonEnabled = enabled
        markDirty()
        return this
    }

    fun setNextButtonText(text: MNString): ExternalOnboardingFooterModel {
        nextButtonText = text
        markDirty()
        return this
    }

    fun setNextButtonClickAnalyticModel(model: ClickAnalyticsEventModel?): ExternalOnboardingFooterModel {
        nextButtonClickAnalyticModel = model
        return this
    }

    fun setOnNextClickHandler(handler: MNAction?): ExternalOnboardingFooterModel {
        onNextClickHandler = handler
        markDirty()
        return this
    }

    /** Shows the next button as busy while its step works. */
    fun markNextButtonBusy(): ExternalOnboardingFooterModel = markBusy()

    /** Shows the next button as ready again once its step is done. */
    fun markNextButtonIdle(): ExternalOnboardingFooterModel = markIdle()

    /** Shows Next, labelled Next (something is chosen). */
    fun setNextButtonAsNext(): ExternalOnboardingFooterModel =
        setNextButtonVisible(true).setNextButtonEnabled(true).setNextButtonText(MNString.fromStringRes(R.string.next))
}
