package com.syrino.android.features.onboarding.external.models

import android.text.InputType
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentDefaultStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.AppFragmentInfo
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalOnboardingFragmentDispatch
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Base of the onboarding screens' view models: the screen they belong to, the network they are
 * about, the strategy leading through them, the text fields they share and the events they send
 * to their screen.
 */
abstract class BaseExternalOnboardingFragmentModel(
    /** The screen the model's requests belong to. */
    val handler: SubscriptionHandler
) {

    /** Which onboarding screen this model is for. */
    abstract val screen: ExternalOnboardingScreen

    /** The screen-view event of this screen, when it reports one. */
    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    /** The network the screen is about: the one being joined or signed in to, when known. */
    open val contextualNetwork: Network?
        get() = AppSession.intermediateNetwork ?: if (Network.hasCurrent()) Network.current() else null

    /** The running onboarding strategy. */
    val strategy: ExternalOnboardingFlow
        get() = ExternalOnboarding.navigator.strategy

    /** The kind of the running strategy. */
    val strategyType: ExternalOnboardingStrategy
        get() = strategy.type

    private var dispatchListener: MNConsumer<ExternalOnboardingFragmentDispatch>? = null

    /** The email and password fields made by this model, in the order they were made. */
    protected val emailModels = mutableListOf<EditModel>()
    protected val passwordModels = mutableListOf<EditModel>()

    /** The screen showing this model gets its events through [listener]. */
    fun setDispatchListener(listener: MNConsumer<ExternalOnboardingFragmentDispatch>?) {
        dispatchListener = listener
    }

    /** Sends [event] to the screen showing this model; without one it is only logged. */
    fun dispatch(event: ExternalOnboardingFragmentDispatch) {
        val listener = dispatchListener
        if (listener == null) {
            Timber.w("No screen to receive $event from ${javaClass.simpleName}")
            return
        }
        listener.accept(event)
    }

    /** Fills in the header: the network's name (or the app's) above the screen's title. */
    open fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        val networkName = contextualNetwork?.name.orEmpty()
        model.setSuperTitle(
            if (networkName.isNotBlank()) MNString.fromString(networkName) else MNString.fromStringRes(R.string.app_name)
        )
    }

    /** An email field in the onboarding look. */
    fun createEmailEditComponentModel(): EditModel = EditModel().apply {
        setHint(MNString.fromStringRes(R.string.external_sign_in_email_hint))
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        applyOnboardingLook()
        emailModels.add(this)
    }

    /** A password field (its text hidden) in the onboarding look. */
    fun createPasswordEditComponentModel(): EditModel = EditModel().apply {
        setHint(MNString.fromStringRes(R.string.external_sign_in_password_hint))
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        applyOnboardingLook()
        passwordModels.add(this)
    }

    private fun EditModel.applyOnboardingLook() {
        setDefaultComponentStyle(ExternalEditComponentDefaultStyle())
        setFocusedComponentStyle(ExternalEditComponentFocusedStyle())
        setErrorComponentStyle(ExternalEditComponentWarningStyle())
    }

    /** Moves on to the strategy's next screen. */
    open fun goForward() {
        ExternalOnboarding.navigator.goForward()
    }

    /** Begins onboarding strategy [type] at its first screen. */
    fun beginStrategy(type: ExternalOnboardingStrategy) {
        ExternalOnboarding.navigator.beginStrategy(type)
    }

    /** Goes back to the strategy's previous screen. */
    fun goBack() {
        ExternalOnboarding.navigator.goBack()
    }

    /** Switches to the onboarding screen [info] names (e.g. from a link). */
    fun switch(info: AppFragmentInfo) {
        Timber.d("Switching from $screen to ${info.screen}")
        ExternalOnboarding.navigator.showScreen(info.screen)
    }
}
