/*
 * Handles error and result callbacks through an integer kind chosen at construction, with each
 * kind casting the incoming value to the type it expects. Some kinds show an error dialog or toast
 * for a CommandError, log it, open the help page, start the account-management onboarding
 * strategy, or refresh a space's event feature. Many kinds do nothing, or only cast the value.
 */
package app.composer.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.composer.actions.DispatchAction
import timber.log.Timber
import java.io.Serializable

class ErrorConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {

    // Kinds with an empty branch are intentional no-op handlers.
    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> DialogUtil.showBoostContextualError(t as CommandError, true)
            1 -> {
                // A bare cast only checks the type. Null passes for Int?, but a non-null value of
                // another type throws ClassCastException.
                t as Int?
            }
            2 -> Timber.d(t as CommandError)
            3 -> {
            }
            4 -> {
            }
            5 -> {
            }
            6 -> {
            }
            7 -> {
            }
            8 -> {
                val error = t as CommandError
                Timber.d("Default Error Handler Invoked. Error: %s", error.message)
            }
            9 -> {
            }
            10 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            11 -> {
                // The cast is to non-null PriceModel, so null or any other type throws. Nothing
                // else happens.
                t as PriceModel
            }
            12 -> {
                t as PriceModel
            }
            13 -> {
                t as PriceModel
            }
            14 -> DialogUtil.showError(t as CommandError)
            15 -> {
                // Kinds 15 and 17 behave the same, opening the configured help page in a browser
                // whatever t holds.
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            16 -> DialogUtil.showError(t as CommandError)
            17 -> {
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            18 -> {
            }
            19 -> {
            }
            20 -> {
                // The loading dialog is closed before the error dialog opens. DispatchAction(12)
                // is passed to showError along with the error.
                LoadingDialog.close()
                DialogUtil.showError(t as CommandError, DispatchAction(12))
            }
            21 -> {
            }
            22 -> {
                // Both event checks run on the space's event feature, so t must be an
                // OwnableSpace, not a CommandError.
                val anySpace = t as OwnableSpace
                val eventFeature = anySpace.eventFeature
                eventFeature.markNewEvents()
                eventFeature.checkForLiveEvents()
            }
            23 -> {
            }
            24 -> {
            }
            25 -> {
            }
            26 -> ToastUtil.showError(t as CommandError)
            27 -> {
            }
            28 -> {
            }
            else -> {
            }
        }
    }
}
