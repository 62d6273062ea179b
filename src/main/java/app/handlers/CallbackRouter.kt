/*
 * Adapts one callback value for target according to route: acceptThrows casts the value to the
 * type that route expects, may log, close the loading dialog, refresh location or clear the stored
 * token, and then passes a value on to target. Routes 0 to 11 carry gutter models, 12 a location
 * flag, 14 an exception, 21 a list of strings and the rest a CommandError. The route is fixed at
 * construction, so one instance handles one kind of value. Serializing an instance also serializes
 * target, which must then be serializable itself.
 */
package app.handlers

import com.google.android.gms.location.LocationServices
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

/**
 * Handles a callback result and forwards it to [target]; [route] selects the handling.
 */
class CallbackRouter(val route: Int, val target: MNConsumer<Any?>?) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        // A cast that does not match the route's expected type throws before target sees anything,
        // so each creator must pair the route number with the value its source delivers.
        when (route) {
            0 -> {
                // Routes 0 to 11 only narrow the type and forward the same object; routes 2, 4, 6,
                // 7 and 8 are identical, as are 3 and 5, and 9, 10 and 11.
                val avatarGutterModel = o as AvatarGutterModel
                MNCallback.safeInvoke(target, avatarGutterModel)
            }
            1 -> {
                val personGutterModel = o as PersonGutterModel
                MNCallback.safeInvoke(target, personGutterModel)
            }
            2 -> {
                val iconGutterModel = o as IconGutterModel
                MNCallback.safeInvoke(target, iconGutterModel)
            }
            3 -> {
                val buttonGutterModel = o as ButtonGutterModel
                MNCallback.safeInvoke(target, buttonGutterModel)
            }
            4 -> {
                val iconGutterModel = o as IconGutterModel
                MNCallback.safeInvoke(target, iconGutterModel)
            }
            5 -> {
                val buttonGutterModel = o as ButtonGutterModel
                MNCallback.safeInvoke(target, buttonGutterModel)
            }
            6 -> {
                val iconGutterModel = o as IconGutterModel
                MNCallback.safeInvoke(target, iconGutterModel)
            }
            7 -> {
                val iconGutterModel = o as IconGutterModel
                MNCallback.safeInvoke(target, iconGutterModel)
            }
            8 -> {
                val iconGutterModel = o as IconGutterModel
                MNCallback.safeInvoke(target, iconGutterModel)
            }
            9 -> {
                val textGutterModel = o as TextGutterModel
                MNCallback.safeInvoke(target, textGutterModel)
            }
            10 -> {
                val textGutterModel = o as TextGutterModel
                MNCallback.safeInvoke(target, textGutterModel)
            }
            11 -> {
                val textGutterModel = o as TextGutterModel
                MNCallback.safeInvoke(target, textGutterModel)
            }
            12 -> {
                // A null value throws on this cast, so the caller must deliver true or false.
                val locationEnabled = o as Boolean
                if (locationEnabled) {
                    // LocationTracker is turned on only when it is off, so a repeated true does
                    // not call enableLocation(true) again.
                    if (!LocationTracker.isLocationEnabled) {
                        LocationTracker.enableLocation(true)
                    }
                    // The last known location is read only when the main activity has a Google API
                    // client; otherwise lastLocation keeps its previous value.
                    val googleApiClient = MBApplication.getMainActivity().getGoogleApiClient()
                    if (googleApiClient != null) {
                        LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    }
                }
                // The flag is forwarded for both true and false, and the safe call skips
                // forwarding when target is null.
                target?.accept(locationEnabled)
            }
            13 -> {
                val commandError = o as CommandError
                // Here and in the other routes using !!, a null target throws
                // NullPointerException, so these routes need a target.
                target!!.accept(commandError)
            }
            14 -> {
                // The nullable cast accepts null as well as an Exception.
                val throwable = o as Exception?
                Timber.e(throwable)
                // The stored token is replaced with String.empty(), and target receives a generic
                // client error instead of the original exception, which only reaches the log.
                RegistrationIntentService.storeToken(String.empty())
                target!!.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
            }
            15 -> {
                val commandError = o as CommandError
                MNCallback.safeInvoke(target, commandError)
            }
            16 -> {
                val commandError = o as CommandError
                LoadingDialog.close()
                target!!.accept(commandError)
            }
            17 -> {
                val commandError = o as CommandError
                // Routes 17, 18 and 23 to 28 log the error message before forwarding the unchanged
                // CommandError; route 27 logs at debug level, the others at error level.
                Timber.e("Could not commit async changes: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            18 -> {
                val commandError = o as CommandError
                Timber.e("Failed to save user data: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            19 -> {
                val commandError = o as CommandError
                target!!.accept(commandError)
            }
            20 -> {
                val commandError = o as CommandError
                target!!.accept(commandError)
            }
            21 -> {
                // The cast checks only ListData, since the String element type is erased at run
                // time.
                val listData = o as ListData<String>
                // An empty list skips the popup and forwards String.empty(); otherwise the items
                // are copied into a new ArrayList and target receives whatever
                // showAppropriateDialog returns for them.
                if (listData.isEmpty) {
                    target!!.accept(String.empty())
                } else {
                    target!!.accept(MembersNotMentionedPopup.showAppropriateDialog(ArrayList(listData.items)))
                }
            }
            22 -> {
                val commandError = o as CommandError
                target!!.accept(commandError)
            }
            23 -> {
                val commandError = o as CommandError
                Timber.e("Root comments fetch failure: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            24 -> {
                val commandError = o as CommandError
                Timber.e("Children comments fetch failure: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            25 -> {
                val commandError = o as CommandError
                Timber.e("Delete comment failed: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            26 -> {
                val commandError = o as CommandError
                Timber.e("Targeted comment thread fetch failure: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            27 -> {
                val commandError = o as CommandError
                Timber.d("Request to validate member IDs for mention failed: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            28 -> {
                val commandError = o as CommandError
                Timber.e("Failed to fetch child thread: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
            else -> {
                // Any route above 28 or below 0 lands here and is treated as a CommandError,
                // logging the same message as route 24.
                val commandError = o as CommandError
                Timber.e("Children comments fetch failure: " + commandError.message)
                MNCallback.safeInvoke(target, commandError)
            }
        }
    }
}
