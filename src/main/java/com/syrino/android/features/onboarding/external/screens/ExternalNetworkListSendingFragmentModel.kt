/*
 * Holds the texts and spinner of the screen shown while the list of the user's networks is
 * emailed, and starts that send. The email address is read once from
 * ExternalOnboarding.userCredentials when the model is built. It is used both in the upper text
 * and in the request. checkEmailSentStatus asks NetworkPresenter to send the list. When the reply
 * says it was sent, the spinner transitions and sendCompleted turns true, which isSuccess exposes
 * read-only. A failed request shows an error dialog and leaves sendCompleted false.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.utils.DialogUtil

/** View model of the screen shown while the list of the user's networks is emailed to them. */
class ExternalNetworkListSendingFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_LIST_SENDING

    /**
     * This is null, so this model supplies no screen-view analytics event.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    /** Becomes true once the email was sent. */
    val sendCompleted = MutableLiveData(false)

    /** What the screen watches: [sendCompleted]. */
    val isSuccess: LiveData<Boolean>
        get() = sendCompleted

    /**
     * A null email becomes the empty string, so both the text and the request still get a value.
     */
    private val email = ExternalOnboarding.userCredentials.email.orEmpty()

    val upperLabelViewModel: LegacyTextModel = LegacyTextModel()
        .setText(MNString.fromStringRes(R.string.network_list_sending, email))
        .setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_BOLD)

    /**
     * Its transition is started only from checkEmailSentStatus, after the backend confirms the
     * send.
     */
    val spinnerViewModel = FancySpinnerModel()

    val lowerLabelViewModel: LegacyTextModel = LegacyTextModel()
        .setText(MNString.fromStringRes(R.string.network_list_sent))
        .setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR)

    /** Asks the backend to send the list to the email entered; once it was sent the spinner stops. */
    fun checkEmailSentStatus(handler: SubscriptionHandler) {
        // The request is tied to the handler passed here, which shadows the model's constructor
        // handler.
        NetworkPresenter.sendNetworkList(handler, email, MNConsumer { sent ->
            if (sent.sent) {
                // A reply whose sent is false does nothing: the spinner keeps going and
                // sendCompleted stays false.
                spinnerViewModel.transition()
                // LiveData's value setter must run on the main thread; observers of isSuccess then
                // see true.
                sendCompleted.value = true
            }
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }
}
