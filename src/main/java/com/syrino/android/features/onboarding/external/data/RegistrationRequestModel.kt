package com.syrino.android.features.onboarding.external.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * The user's acceptance of the network's terms with their two email consents; [save] records
 * them (for a signed-in user on the backend, for a new account in [credentials]).
 */
class RegistrationRequestModel(private val credentials: ExternalUserCredentials)
{
    var activityEmailConsent: Boolean = credentials.activityEmailConsent
        private set

    var commercialEmailConsent: Boolean = credentials.commercialEmailConsent
        private set

    fun updateActivityEmailConsent(consent: Boolean): RegistrationRequestModel
    {
        activityEmailConsent = consent
        return this
    }

    fun updateCommercialEmailConsent(consent: Boolean): RegistrationRequestModel
    {
        commercialEmailConsent = consent
        return this
    }

    /**
     * Records the acceptance of the terms and the consents. With [createAccount] they are kept in
     * the credentials, for the request that creates the account; otherwise they are stored on the
     * backend for the signed-in user in network [networkId] (0 for the current one), and the
     * consent popup in front closes. A failure is shown, and the popup can save again.
     */
    fun save(createAccount: Boolean, networkId: Long)
    {
        credentials.activityEmailConsent = activityEmailConsent
        credentials.commercialEmailConsent = commercialEmailConsent
        if (createAccount) return
        NetworkPresenter.updateUserConsents(
            FragmentNavigator.subscriptionHandler,
            networkId,
            true,
            activityEmailConsent,
            commercialEmailConsent,
            MNAction {
                Timber.d("Consents saved")
                if (FragmentNavigator.getCurrentFragment() is StrictPrivacyPopup) FragmentNavigator.handleBackPressed()
            },
            MNConsumer<CommandError> { error ->
                Timber.w("Could not save the consents: ${error.message}")
                (FragmentNavigator.getCurrentFragment() as? StrictPrivacyPopup)?.let { popup ->
                    app.dispatch2.MultiCallbackConsumer(popup.saveButton.model, popup.termsCheckbox, 14, popup).accept(error)
                } ?: DialogUtil.showError(error)
            }
        )
    }
}
