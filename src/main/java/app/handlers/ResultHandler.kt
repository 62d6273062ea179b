/*
 * Performs side effects for one callback value chosen by route and forwards nothing: acceptThrows
 * casts the value to the type route expects and then may show an error, close the loading dialog,
 * open the drawer, refresh the last location or register an FCM token. Route 19 builds a further
 * ResultHandler with route 21 for the token update, so routes here can chain to each other.
 */
package app.handlers

import app.callbacks.CallbackSwitch
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.extensions.redact
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Handles a callback result without forwarding it; [route] selects the handling.
 */
class ResultHandler(val route: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        // Routes 0 to 4, 6 to 12, 17, 18, 21, 22 and 25 end after the cast; a mismatched value
        // still throws there, as does null except on route 18, whose cast is nullable.
        when (route) {
            0 -> {
                val textGutterModel = o as TextGutterModel
            }
            1 -> {
                val textGutterModel = o as TextGutterModel
            }
            2 -> {
                val personGutterModel = o as PersonGutterModel
            }
            3 -> {
                val badgeGutterModel = o as BadgeGutterModel
            }
            4 -> {
                o as IconGutterModel
            }
            5 -> {
                val iconGutterModel = o as IconGutterModel
                Timber.d("Opening Drawer...")
                // Only route 5 opens the drawer; the cast above still requires an IconGutterModel
                // although the model is not otherwise used.
                MBApplication.getMainActivity().openDrawer(true)
            }
            6 -> {
                val textGutterModel = o as TextGutterModel
            }
            7 -> {
                val badgeModel = o as BadgeModel
            }
            8 -> {
                val iconGutterModel = o as IconGutterModel
            }
            9 -> {
                val textGutterModel = o as TextGutterModel
            }
            10 -> {
                val avatarGutterModel = o as AvatarGutterModel
            }
            11 -> {
                val avatarGutterModel = o as AvatarGutterModel
            }
            12 -> {
                val badgeModel = o as BadgeModel
            }
            13 -> {
                val commandError = o as CommandError
                // Route 13 shows the error before closing the loading dialog, while route 16 and
                // the fallback close it first.
                DialogUtil.showError(commandError)
                LoadingDialog.close()
            }
            14 -> {
                val locationEnabled = o as Boolean
                // Unlike the location route in CallbackRouter, this never enables LocationTracker;
                // it only refreshes lastLocation when true arrives and the main activity has a
                // Google API client. Route 15 does the same.
                if (locationEnabled) {
                    val googleApiClient = MBApplication.getMainActivity().getGoogleApiClient()
                    if (googleApiClient != null) {
                        LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    }
                }
            }
            15 -> {
                val locationEnabled = o as Boolean
                if (locationEnabled) {
                    val googleApiClient = MBApplication.getMainActivity().getGoogleApiClient()
                    if (googleApiClient != null) {
                        LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    }
                }
            }
            16 -> {
                val commandError = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError)
            }
            17 -> {
                val commandError = o as CommandError
            }
            18 -> {
                val commandError = o as CommandError?
            }
            19 -> {
                val token = o as String
                // Only the redacted form of the token reaches the log.
                Timber.d("FCM Registration Token: " + token.redact())
                // The token goes to updateFCMInstallation with CallbackSwitch(29) and
                // ResultHandler(21); route 21 here only casts to CommandError, so a CommandError
                // delivered to that handler has no visible effect.
                RegistrationIntentService.updateFCMInstallation(token, CallbackSwitch(29), ResultHandler(21))
                // Every topic in RegistrationIntentService.topics is subscribed right after the
                // update call returns, without waiting on either of its callbacks.
                RegistrationIntentService.topics.iterator().forEach { group ->
                    FirebaseMessaging.getInstance().subscribeToTopic(group)
                }
            }
            20 -> {
                val throwable = o as Exception
                // Only the message is logged, at debug level; the exception itself is not passed
                // to Timber.
                Timber.d("Failed to complete token refresh: " + throwable.message)
            }
            21 -> {
                val commandError = o as CommandError
            }
            22 -> {
                o as CommandError
            }
            23 -> {
                val commandError = o as CommandError
                DialogUtil.showError(commandError)
            }
            24 -> {
                val commandError = o as CommandError
                // Route 24 reports through a toast instead of a dialog, after closing the loading
                // dialog.
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }
            25 -> {
                val commandError = o as CommandError
            }
            26 -> {
                val commandError = o as CommandError
                // Routes 26 and 28 only log the CommandError object at debug level.
                Timber.d(commandError)
            }
            27 -> {
                val commandError = o as CommandError
                DialogUtil.showError(commandError)
            }
            28 -> {
                val commandError = o as CommandError
                Timber.d(commandError)
            }
            else -> {
                // Any route outside 0 to 28 closes the loading dialog and shows the error dialog,
                // the same as route 16.
                val commandError = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError)
            }
        }
    }
}
