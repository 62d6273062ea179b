package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import com.syrino.android.features.onboarding.shared.RequestAccessAnswers
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.data.RegistrationRequestModel

/** State of the onboarding flow that runs before the user reaches the app's main screen. */
object ExternalOnboarding {

    /** Moves the user through the flow. A new one is made by [clear]. */
    @JvmStatic
    var navigator: ExternalOnboardingNavigator = ExternalOnboardingNavigator()
        private set

    /** What the user entered to sign in or sign up. */
    @JvmStatic
    var userCredentials: ExternalUserCredentials = ExternalUserCredentials()
        private set

    /** The user's answers to the network's access questions. */
    @JvmStatic
    var requestAccess: RequestAccessAnswers = RequestAccessAnswers()
        private set

    /** The network a creator is making: its categories and name. */
    private var registration = ExternalNetworkRegistration()

    @JvmStatic
    fun getNetworkRegistration(): ExternalNetworkRegistration = registration

    /** The network a creator is making (the same as [getNetworkRegistration]). */
    val networkRegistration: ExternalNetworkRegistration
        @JvmName("networkRegistration") get() = registration

    /** Makes the network named in [networkRegistration] for the categories picked. */
    @JvmStatic
    fun createNetwork(onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.createNetwork(null, registration.name.trim(),
            registration.creatorCategories.filter { it.isSelected }.map { it.name }, onSuccess, onError)

    /** Loads the creator categories from the backend into the network registration, then runs [onSuccess]. */
    @JvmStatic
    fun fetchCreatorCategories(onSuccess: MNAction, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getOnboardingData(null, MNConsumer<OnboardingData> { data ->
            registration.categories.clear()
            data.creatorCategories.forEach { registration.categories.add(SelectableCategory(it)) }
            MNCallback.safeInvoke(onSuccess)
        }, onError)

    /** True while an onboarding strategy runs (from its start until [clear]). */
    @JvmStatic
    fun isActive(): Boolean = navigator.isActive

    /** A request to record the user's acceptance of the network's terms and their email consents. */
    @JvmStatic
    fun buildRegistrationRequestModel(): RegistrationRequestModel = RegistrationRequestModel(userCredentials)

    /** Tells the user why they are not let in yet (dialog [titleResId], [messageResId]) and begins [strategy]. */
    @JvmStatic
    fun showApprovalFailure(strategy: ExternalOnboardingStrategy, @StringRes titleResId: Int, @StringRes messageResId: Int) {
        SmallDialogBuilder().withTitle(titleResId).withSubtitle(messageResId).show()
        navigator.beginStrategy(strategy)
    }

    /** Forgets the flow's state, once the user is through it. */
    @JvmStatic
    fun clear() {
        navigator = ExternalOnboardingNavigator()
        userCredentials = ExternalUserCredentials()
        requestAccess = RequestAccessAnswers()
        registration = ExternalNetworkRegistration()
    }
}
