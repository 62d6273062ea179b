package com.syrino.android.features.onboarding.external.screens

import android.net.Uri
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** The onboarding screen of a network that signs in through its SSO page: one button opens it. */
class ExternalSSOAuthFragment : BaseExternalOnboardingComponentFragment<ExternalSSOAuthFragmentModel>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(ButtonComponent(viewModel.signInButton))
    }

    override fun onSetupViewModel() = strategy.createViewModel(this, ExternalOnboardingScreen.SSO_AUTH) as ExternalSSOAuthFragmentModel

    companion object {
        /**
         * The SSO page opened in the browser came back to the app with [uri] (syrino://sso?muat=...):
         * the SSO screen showing goes on with its access token; false when it is no such return.
         */
        @JvmStatic
        fun onBrowserRedirect(uri: Uri?): Boolean {
            val muat = uri?.takeIf { it.scheme == "syrino" && it.host == "sso" }?.getQueryParameter("muat") ?: return false
            val container = FragmentNavigator.getCurrentFragmentNonDialog() as? ExternalOnboardingContainerFragment
            val screen = container?.currentScreen as? ExternalSSOAuthFragment ?: return false
            ExternalOnboarding.userCredentials.mobileUserAccessToken = muat
            screen.viewModel.onSsoAuthorized(muat)
            return true
        }
    }
}
