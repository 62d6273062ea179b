/*
 * Routes the outcome of many session, config and media requests to a caller's callback, picking
 * the body by step. Each body casts the incoming object to the payload type that step expects and
 * usually logs it. It may update AppSession or AppConfig state, then passes on the raw payload, a
 * derived AppSessionResult or a plain value. Bodies inside AppSession.apply call its members, such
 * as changeState and userField, without qualification. Callers pair steps with requests; for
 * example, SessionAction uses step 20 as the error consumer for a network fetch.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.legacy.BroadcastUtil
import timber.log.Timber
import java.io.Serializable

// Shared consumer for several session and config callbacks; `step` selects the callback body.
class SessionResultConsumer(
    val step: Int,
    val callback: MNConsumer<*>
) : MNConsumer<Any?>, Serializable
{
    // Each cast to a step's payload type throws a ClassCastException when a request is paired with
    // the wrong step.
    override fun acceptThrows(`object`: Any?)
    {
        // Generic types are erased, so this cast is unchecked and lets every step pass payloads of
        // different types to the same callback. A payload of the wrong type is not caught at this
        // line.
        val mnCallback = callback as MNConsumer<Any?>

        // Exactly one branch runs per call, and the return in each branch ends the method there.
        when (step)
        {
            // Steps 0, 11 and 17 forward the CommandError itself rather than wrapping it in an
            // AppSessionResult.
            0 ->
            {
                (`object` as CommandError).apply {
                    Timber.e("Failed to request network list email: ${this.message}")
                    MNCallback.safeInvoke(mnCallback, this)
                }
                return
            }

            // Steps 1 and 3 have identical bodies, as do steps 2 and 4. Both pairs delegate to
            // AppConfig's load and failure handlers.
            1 ->
            {
                AppConfig.apply {
                    val attributes = `object` as AppConfigData
                    onConfigLoaded(mnCallback, attributes)
                }
                return
            }

            2 ->
            {
                AppConfig.apply {
                    val attributes = `object` as CommandError
                    onConfigFailed(mnCallback, attributes)
                }
                return
            }

            3 ->
            {
                AppConfig.apply {
                    val attributes = `object` as AppConfigData
                    onConfigLoaded(mnCallback, attributes)
                }
                return
            }

            4 ->
            {
                AppConfig.apply {
                    val attributes = `object` as CommandError
                    onConfigFailed(mnCallback, attributes)
                }
                return
            }

            5 ->
            {
                // A bare cast on its own line smart-casts object, so message and status can be
                // read below without casting again.
                `object` as CommandError

                Timber.d("Failed to resolve user token from MUAT: ${`object`.message} (HTTP ${`object`.status})")

                // The failure result is built from the error and delivered without any change to
                // session state.
                val result = AppSessionResult.muatFailure(`object`)
                MNCallback.safeInvoke(mnCallback, result)
                return
            }

            6 ->
            {
                AppSession.apply {
                    val userData = `object` as CommunityCreationData
                    val network = userData.community
                    val user = userData.user

                    // Both fields are assigned before they are logged. The new host's token is
                    // applied before the state moves to 100 and success is reported.
                    networkField = Network.from(network)
                    userField = User.from(user)
                    Timber.d("New Network Created: ${networkField.name} (${networkField.id})")
                    Timber.d("New Network Host: ${userField.email} (${userField.id})")

                    applyUserToken(userData.user.newUserToken)
                    changeState(100)

                    MNCallback.safeInvoke(mnCallback, AppSessionResult.success())
                }
                return
            }

            7 ->
            {
                `object` as CommandError

                Timber.w("Failed to create new network: ${`object`.message}")

                val result = AppSessionResult.generalFailure(`object`)
                MNCallback.safeInvoke(mnCallback, result)
                return
            }

            8 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError

                    // Statuses 401, 403 and 498 report an invalid session. Any other status, for
                    // example 500, reports a general failure that carries the error.
                    when (error.status) {
                        401,
                        403,
                        498 ->
                        {
                            Timber.w("Saved user session could not be restored for activation HTTP ${error.status}.")
                            MNCallback.safeInvoke(mnCallback, AppSessionResult.invalidSession())
                        }

                        else ->
                        {
                            Timber.w("Failed to fetch the network for activation: ${error.message}")
                            MNCallback.safeInvoke(mnCallback, AppSessionResult.generalFailure(error))
                        }
                    }
                }
                return
            }

            9 ->
            {
                AppSession.apply {
                    val attributes = `object` as UserData

                    Timber.d("Successfully Synchronized User")
                    // The synchronized user replaces userField, and the network is left as it was.
                    userField = User.from(attributes)

                    MNCallback.safeInvoke(mnCallback, AppSessionResult.success())
                }
                return
            }

            10 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError

                    Timber.e("Failed to synchronize the user: ${error.message}")
                    MNCallback.safeInvoke(mnCallback, AppSessionResult.generalFailure(error))
                }
                return
            }

            11 ->
            {
                (`object` as CommandError).apply {
                    Timber.e("Failed to restore user network membership: ${this.message}")
                    MNCallback.safeInvoke(mnCallback, this)
                }
                return
            }

            12 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError

                    Timber.d("Network Fetch Failure! HTTP ${error.status}")
                    val result = AppSessionResult.networkFetchFailure(error)
                    // The state change depends on the result's errorCode and is made before the
                    // callback runs. A code of 300 moves to state 10. A code of 200 moves to state
                    // 11 when a user token is present, or to state 2 otherwise; for example, 200
                    // with no user token leads to changeState(2). Any other code moves to state 1.
                    // The callback receives the same result in every case.
                    when (result.errorCode)
                    {
                        300 ->
                        {
                            Timber.e("Target Network Not Found!")
                            changeState(10)
                        }

                        200 ->
                        {
                            if (hasUserToken())
                            {
                                Timber.w("User Token Authorization Failure!")
                                changeState(11)
                            }
                            else
                            {
                                Timber.w("Application Token Authorization Failure!")
                                changeState(2)
                            }
                        }

                        else ->
                        {
                            Timber.w("Network Fetch Non-Fatal Problem. Marked for Pending Refresh...")
                            changeState(1)
                        }
                    }

                    MNCallback.safeInvoke(mnCallback, result)
                }
                return
            }

            13 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError

                    Timber.w("Failed to create a user token from the token credentials!")
                    // The second argument is true here and false in step 22; the two steps differ
                    // only in that flag and in the log line.
                    MNCallback.safeInvoke(mnCallback, AppSessionResult.signUpFailure(error, true))
                }
                return
            }

            14 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError

                    Timber.w("Failed to terminate user account: ${error.message}")
                    MNCallback.safeInvoke(mnCallback, AppSessionResult.generalFailure(error))
                }
                return
            }

            15 ->
            {
                val networkData = `object` as NetworkData
                AppSession.apply {
                    Timber.d("Successfully Fetched Network: ${networkData.name}")
                    // The fetched network goes to intermediateNetwork rather than networkField, so
                    // the active network stays unchanged.
                    intermediateNetwork = Network.from(networkData)
                    MNCallback.safeInvoke(mnCallback, AppSessionResult.success())
                }
                return
            }

            16 ->
            {
                `object` as CommandError

                Timber.e("Failed to fetch the network data from the provided network ID: ${`object`.message}")
                val result = AppSessionResult.generalFailure(`object`)
                MNCallback.safeInvoke(mnCallback, result)
                return
            }

            17 ->
            {
                (`object` as CommandError).apply {
                    Timber.e("Failed to refresh user after membership restore: ${this.message}")

                    MNCallback.safeInvoke(mnCallback, this)
                }
                return
            }

            18 ->
            {
                AppSession.apply {
                    val result = `object` as AppSessionResult

                    // Only a successful result moves the state to 100, but the callback receives
                    // the result either way.
                    if (result.isSuccess)
                    {
                        changeState(100)
                    }

                    MNCallback.safeInvoke(mnCallback, result)

                    // The refresh broadcast is sent after the callback returns, whether or not the
                    // result succeeded.
                    BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
                }
                return
            }

            19 ->
            {
                AppSession.apply {
                    val result = `object` as AppSessionResult

                    // Steps 19 and 24 share this logic and differ only in their log text. On
                    // success they set state 100 and send a fresh success result. On failure they
                    // set state 999 and forward the original result with its error.
                    if (result.isSuccess)
                    {
                        Timber.d("Successfully refreshed network.")
                        changeState(100)
                        MNCallback.safeInvoke(mnCallback, AppSessionResult.success())
                    }
                    else
                    {
                        Timber.e("Could not refresh the network data after sign up!")
                        changeState(999)
                        MNCallback.safeInvoke(mnCallback, result)
                    }
                }
                return
            }

            20 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError

                    Timber.d("Failed to fetch the target network for injection: ${error.message}")
                    // Step 20 is the error path of SessionAction's network fetch and, like step 5,
                    // reports it as a MUAT failure.
                    val result = AppSessionResult.muatFailure(error)
                    MNCallback.safeInvoke(mnCallback, result)
                }
                return
            }

            21 ->
            {
                AppSession.apply {
                    val error = `object` as CommandError
                    val result = AppSessionResult.generalFailure(error)
                    // Unlike the other steps, this one calls accept directly instead of going
                    // through MNCallback.safeInvoke.
                    mnCallback.accept(result)
                }
                return
            }

            22 ->
            {
                (`object` as CommandError).apply {
                    Timber.w("Failed to register new user account!")
                    MNCallback.safeInvoke(mnCallback, AppSessionResult.signUpFailure(this, false))
                }
                return
            }

            23 ->
            {
                AppSession.apply {
                    val result = `object` as AppSessionResult

                    if (result.isSuccess)
                    {
                        // userToken resolves against the AppSession receiver, so the token already
                        // held there is applied again, and only after a successful result.
                        applyUserToken(userToken)
                    }
                    MNCallback.safeInvoke(mnCallback, result)
                }
                return
            }

            24 ->
            {
                AppSession.apply {
                    val result = `object` as AppSessionResult

                    if (result.isSuccess)
                    {
                        Timber.d("Successfully refreshed network.")
                        changeState(100)
                        MNCallback.safeInvoke(mnCallback, AppSessionResult.success())
                    }
                    else
                    {
                        Timber.e("Could not refresh the network data after sign in!")
                        changeState(999)
                        MNCallback.safeInvoke(mnCallback, result)
                    }
                }
                return
            }

            25 ->
            {
                // Steps 25 and 26 both deliver an MNOptional. The received optional is passed on
                // as is, while a Throwable becomes an empty MNOptional, so the caller sees no
                // error.
                AppUtil.apply {
                    val result = `object` as MNOptional<*>
                    mnCallback.accept(result)
                }
                return
            }

            26 ->
            {
                AppUtil.apply {
                    `object` as Throwable
                    // The Throwable is cast but not otherwise used; the callback receives
                    // MNOptional(null) instead.
                    mnCallback.accept(MNOptional(null))
                }
                return
            }

            27 ->
            {
                (`object` as CommandError).apply {
                    Timber.e("Could not fetch existing member conversation: ${this.message}")
                    // A fetch error reaches the callback only as false, and its message is only
                    // logged.
                    MNCallback.safeInvoke(mnCallback, false)
                }
                return
            }

            28 ->
            {
                BaseConversationDetailFragment.apply {
                    val optional = `object` as MNOptional<*>
                    // Only a non-null image file is forwarded. A null value or a non-image file
                    // leaves the callback uncalled.
                    val file = optional.value as LocalFileInfo?

                    if (file != null)
                    {
                        if (file.isImage)
                        {
                            MNCallback.safeInvoke(mnCallback, file)
                        }
                    }
                }
                return
            }

            else ->
            {
                // This branch catches every step not matched above, including negative values, and
                // repeats step 28's logic for the legacy fragment.
                LegacyBaseConversationDetailFragment.apply {
                    val optional = `object` as MNOptional<*>
                    val file = optional.value as LocalFileInfo?

                    if (file != null)
                    {
                        if (file.isImage)
                        {
                            MNCallback.safeInvoke(mnCallback, file)
                        }
                    }
                }
                return
            }
        }
    }
}
