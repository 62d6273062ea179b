package com.syrino.android.features.onboarding.external.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Base of the view models of the onboarding screens built from components (sign in, sign up...):
 * the header, footer, buttons and fields they share, and signing the user in.
 */
abstract class BaseExternalOnboardingComponentFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingFragmentModel(handler) {

    private val defaultFooterModel = ExternalOnboardingFooterModel()

    /** The header the screen shows, filled in by [onSetupHeaderModel]; null for none. */
    open val headerModel: ExternalOnboardingHeaderModel? by lazy {
        ExternalOnboardingHeaderModel().also { onSetupHeaderModel(it) }
    }

    /** The primary buttons made by [createPrimaryActionButtonModel]; they are set idle when signing in fails. */
    private val primaryButtonModels = mutableListOf<ButtonModel>()

    /** The screen's main button: the first one made by [createPrimaryActionButtonModel]. */
    val buttonModel: ButtonModel
        get() = primaryButtonModels.first()

    /** The footer the screen shows; null for none. */
    open val footerModel: ExternalOnboardingFooterModel?
        get() = defaultFooterModel

    /** The screen's main button, labelled [text]. */
    fun createPrimaryActionButtonModel(text: MNString): ButtonModel =
        ButtonModel().setButtonText(text).also { primaryButtonModels.add(it) }

    /** A text that works as a link: tapping it runs its click handler. */
    fun createLinkButtonModel(): LegacyTextModel =
        LegacyTextModel().setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_MEDIUM)

    fun createGoogleButtonModel(): ExternalSocialSignInButtonModel =
        ExternalSocialSignInButtonModel(ExternalSocialSignInButtonModel.Provider.GOOGLE)

    fun createFacebookButtonModel(): ExternalSocialSignInButtonModel =
        ExternalSocialSignInButtonModel(ExternalSocialSignInButtonModel.Provider.FACEBOOK)

    fun createLinkedInButtonModel(): ExternalSocialSignInButtonModel =
        ExternalSocialSignInButtonModel(ExternalSocialSignInButtonModel.Provider.LINKEDIN)

    /**
     * Signs the user in with the credentials in [ExternalOnboarding.userCredentials] (the caller
     * has marked its button busy), then continues the app's boot, which replaces the onboarding
     * screens with the app. [onSuccess] runs once the user is signed in. When the boot comes back
     * without leaving onboarding (the network did not accept the session), [onPendingInput] gets
     * the screen where the user must go on. A failed sign-in shows its error under the password
     * field (or in a dialog) and leaves the screen as it was, its button ready again.
     *
     * With [isCurrentUserExists] the user is signed in already (e.g. just signed up) and only the
     * boot continues.
     */
    fun performUserAuthorization(
        isCurrentUserExists: Boolean,
        onPendingInput: MNBiConsumer<ExternalOnboardingScreen, AppSessionResult>,
        onSuccess: MNAction
    ) {
        (emailModels + passwordModels).forEach { it.setHasError(false) }

        if (isCurrentUserExists && AppSession.isLoggedIn()) {
            Timber.d("User Already Signed In. Continuing Boot...")
            onAuthorized(AppSessionResult.success(), onPendingInput, onSuccess)
            return
        }

        Timber.d("Authorizing User on $screen...")
        AppSession.authorizeUser(
            handler,
            ExternalOnboarding.userCredentials,
            MNConsumer<AppSessionResult> { result -> onAuthorized(result, onPendingInput, onSuccess) },
            MNConsumer<CommandError> { error -> onAuthorizationFailed(error) }
        )
    }

    private fun onAuthorized(
        result: AppSessionResult,
        onPendingInput: MNBiConsumer<ExternalOnboardingScreen, AppSessionResult>,
        onSuccess: MNAction
    ) {
        Timber.d("User Authorized. Continuing Boot...")
        MNCallback.safeInvoke(onSuccess)
        // A network with the location feature asks for the user's location among its gates
        // before the app opens, unless the user let the app use it already.
        if (screen != ExternalOnboardingScreen.SHARE_LOCATION && !LocationTracker.isLocationEnabled &&
            contextualNetwork?.isFeatureFlagEnabled(FeatureFlag.LOCATION) == true) {
            ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES, ExternalOnboardingScreen.SHARE_LOCATION)
            return
        }
        App.continueBoot(handler, MNConsumer<Boolean> { rerouted ->
            if (!rerouted) {
                // The boot stopped short of the app: the network did not take the session.
                Timber.w("Signed in, but the boot did not leave onboarding")
                markPrimaryButtonsIdle()
                onPendingInput.accept(ExternalOnboardingScreen.MEMBERSHIP_STATUS, result)
            }
        })
    }

    /** Shows why signing in failed and makes the screen ready for another try. */
    protected open fun onAuthorizationFailed(error: CommandError) {
        Timber.w("Sign In Failed: HTTP ${error.status} ${error.message}")
        markPrimaryButtonsIdle()
        val message = error.message?.takeIf { it.isNotBlank() }
            ?.let { MNString.fromString(it) }
            ?: MNString.fromStringRes(R.string.external_sign_in_failed)
        val passwordModel = passwordModels.lastOrNull()
        if (passwordModel != null) {
            passwordModel.setLeftMessageText(message)
            passwordModel.setHasError(true)
        } else {
            DialogUtil.showError(message)
        }
    }

    private fun markPrimaryButtonsIdle() {
        primaryButtonModels.forEach { it.markIdle() }
    }
}
