package com.syrino.android.features.settings.fragments

import garrenex.CallbackRouter
import app.settings.handlers.SettingsActionHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** Actions the settings screens share (account deletion, ...), run from whichever screen asks. */
object SharedSettingsEvent
{
    /**
     * Deletes the current user's account on the backend, then signs out (back to the start
     * screen). A failure closes the loading dialog and shows the error.
     */
    @JvmStatic
    fun deleteAccount()
    {
        Timber.d("Deleting the user's account...")
        LoadingDialog.showDark()
        val handler = FragmentNavigator.subscriptionHandler
        NetworkPresenter.deleteAccount(
            handler,
            MNAction {
                Timber.d("Account deleted. Signing out...")
                App.signOut(handler, MNConsumer<Boolean> { LoadingDialog.close() })
            },
            CallbackRouter(2, MNConsumer<Any?> { error -> DialogUtil.showError(error as CommandError) })
        )
    }

    /**
     * Opens the plan page of bundle [bundleId] (fetched from the backend), where the products the
     * user does not have yet can be unlocked. A failure shows the error.
     */
    @JvmStatic
    fun navigateToProducts(bundleId: Long)
    {
        NetworkPresenter.getBundle(
            FragmentNavigator.subscriptionHandler,
            bundleId,
            null,
            MNConsumer<BundleData> { bundle -> PlanAboutLauncher.forBundle(bundle).go() },
            MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
        )
    }
    /**
     * Turns the user's private chat setting to [enabled] and saves it on the backend (see
     * SettingsActionHandler case 7); a failure drops the change again.
     */
    @JvmStatic
    fun togglePrivateChat(enabled: Boolean)
    {
        Timber.d("Private chat toggled: $enabled")
        SettingsActionHandler(this, 7).accept(SettingsSwitchModel().setToggled(enabled))
    }

    /** Opens the network's own terms page. */
    @JvmStatic
    fun onExternalTermsClick()
    {
        WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, Network.current().externalTermsUrl).show()
    }

    /** Opens the legal and privacy screen (terms of use, privacy policy). */
    @JvmStatic
    fun legalAndPrivacyClick()
    {
        FragmentNavigator.showFragment(SettingsLegalFragment())
    }

    /** Opens the list of the open-source software in the app, with their licences. */
    @JvmStatic
    fun licensesClick()
    {
        FragmentNavigator.showFragment(SettingsLicensesFragment())
    }
}
