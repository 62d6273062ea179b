package com.syrino.android.app.managers

import com.syrino.android.app.realtime.Realtime
import android.content.Context
import android.content.SharedPreferences
import app.actions.FlowActionRunnable
import app.session.flow.SessionResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.json.space.NetworkData
import timber.log.Timber

/** The user session: its state, user token, user and network, with state and token saved in SharedPreferences. */
object AppSession
{
    /** No session: nobody has signed in, or the session was terminated. */
    const val STATE_NONE = 0
    /** The session exists but a network fetch had a non-fatal problem and should be retried. */
    const val STATE_PENDING_REFRESH = 1
    /** The application token was rejected. */
    const val STATE_APP_TOKEN_REJECTED = 2
    /** The single-tenant target network no longer exists. */
    const val STATE_NETWORK_GONE = 10
    /** The user token was rejected: the user has to sign in again. */
    const val STATE_USER_TOKEN_EXPIRED = 11
    /** A signed-in user on a fetched network. */
    const val STATE_ACTIVE = 100
    const val STATE_FAILED = 999

    private const val PREFS_NAME = "app_session"
    private const val KEY_STATE = "state"
    private const val KEY_USER_TOKEN = "user_token"
    private const val KEY_USER_ID = "user_id"

    private var state: Int = STATE_NONE

    @get:JvmName("membershipStatus")
    val membershipStatus = MembershipStatus()

    /** The token of the signed-in user; null when there is none. */
    var userToken: String? = null
        private set

    /** The network known before a user session exists (e.g. while signing in or after demotion). */
    var intermediateNetwork: Network? = null

    @JvmStatic
    fun hasIntermediateNetwork(): Boolean = intermediateNetwork != null

    /** The session's user. Reading it fails when nobody is signed in (see [isLoggedIn]). */
    var userField: User
        get() = User.current()
        set(value)
        {
            User.setCurrent(value)
            prefs().edit().putLong(KEY_USER_ID, value.id).apply()
        }

    /** The session's network. Reading it fails when no network has been fetched. */
    var networkField: Network
        get() = Network.current()
        set(value)
        {
            if (Network.hasCurrent() && Network.current().id != value.id) previousNetwork = Network.current()
            Network.setCurrent(value)
        }

    /** The network that was the session's before it changed to another one; null when it never changed. */
    private var previousNetwork: Network? = null

    @JvmStatic
    fun getPreviousNetwork(): Network? = previousNetwork

    @JvmStatic
    var currentUser: User
        get() = userField
        set(value) { userField = value }

    /** Keeps the current user as the session's user, so a restart restores the same account. */
    @JvmStatic
    fun saveCurrentUser()
    {
        if (User.hasCurrent()) prefs().edit().putLong(KEY_USER_ID, User.current().id).apply()
    }

    /** Stores [token] as the session's user token. */
    @JvmStatic
    fun setSessionToken(token: String)
    {
        applyUserToken(token)
    }

    /** Takes [token] as the user token of network [networkId], whose session is activated next. */
    @JvmStatic
    fun injectSession(networkId: Long, token: String)
    {
        Timber.d("Session injected for Network $networkId")
        applyUserToken(token)
    }

    /** [refreshNetwork] with the callback first. */
    @JvmStatic
    fun refreshNetwork(callback: MNConsumer<in AppSessionResult>, handler: SubscriptionHandler?) =
        refreshNetwork(handler, callback)

    /**
     * After switching to network [networkId] (whose data is [networkData]), fetches the user as
     * that network sees them; [callback] gets the result.
     */
    @JvmStatic
    fun refetchUser(networkId: Long, networkData: NetworkData, callback: MNConsumer<*>)
    {
        Timber.d("Re-fetching User for Network $networkId (${networkData.name})...")
        NetworkPresenter.getCurrentUser(
                null,
                MNConsumer<UserData> { data ->
                    userField = User.from(data)
                    MNCallback.safeInvoke(callback, AppSessionResult.success())
                },
                MNConsumer<CommandError> { error -> MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(error)) })
    }

    /**
     * Makes network [networkId], already injected as the current network, the session's network:
     * the user is synchronized with it, and on success the session becomes active. [callback]
     * gets the result.
     */
    @JvmStatic
    fun activateSession(handler: SubscriptionHandler?, networkId: Long, callback: MNConsumer<*>)
    {
        Timber.d("Activating Session for Network $networkId...")
        synchronizeUser(handler, MNConsumer<AppSessionResult> { result ->
            if (result.isSuccess) changeState(STATE_ACTIVE)
            MNCallback.safeInvoke(callback, result)
        })
    }

    private fun prefs(): SharedPreferences =
        MBApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Loads the saved state and user token, as at the app's start: the user and network are not
     * saved, the boot fetches them again.
     */
    @JvmStatic
    fun restore()
    {
        val saved = prefs()
        state = saved.getInt(KEY_STATE, STATE_NONE)
        userToken = saved.getString(KEY_USER_TOKEN, null)
        User.setCurrent(null)
        Network.setCurrent(null)
        Timber.d("Restored Session State: $state (user token saved: ${userToken != null})")
    }

    // ----------------------------------------------------------------------------------------------------
    // State
    // ----------------------------------------------------------------------------------------------------

    @JvmStatic
    fun getCurrentState(): Int = state

    /** Updates and saves the session state. */
    @JvmStatic
    fun changeState(newState: Int)
    {
        Timber.d("Session State Change: [$state] --> [$newState]")
        state = newState
        prefs().edit().putInt(KEY_STATE, newState).apply()
    }

    @JvmStatic
    fun hasUserToken(): Boolean = !userToken.isNullOrBlank()

    /** Stores [token] as the user token; null or blank removes it. */
    @JvmStatic
    fun applyUserToken(token: String?)
    {
        userToken = token?.takeIf { it.isNotBlank() }
        prefs().edit().putString(KEY_USER_TOKEN, userToken).apply()
    }

    /** A user token and a signed-in user exist. */
    @JvmStatic
    fun isLoggedIn(): Boolean = hasUserToken() && User.hasCurrent()

    @JvmStatic
    fun getMembershipStatus(): MembershipStatus = membershipStatus

    // ----------------------------------------------------------------------------------------------------
    // Fetches
    // ----------------------------------------------------------------------------------------------------

    /**
     * Brings the account up to date with the backend: the network and the signed-in user are
     * fetched again (see App.refresh); [onComplete] gets whether that worked.
     */
    @JvmStatic
    fun synchronize(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Synchronizing the account...")
        App.refresh(handler, onComplete, refreshContent = false, refreshUser = true, refreshNetwork = true)
    }

    /** Fetches the signed-in user again and replaces [userField]; [callback] gets the result. */
    @JvmStatic
    fun synchronizeUser(handler: SubscriptionHandler?, callback: MNConsumer<in AppSessionResult>)
    {
        Timber.d("Synchronizing User...")
        NetworkPresenter.getCurrentUser(handler, SessionResultConsumer(9, callback), SessionResultConsumer(10, callback))
    }

    /**
     * Fetches the network and replaces [networkField]. On success the session becomes active; a
     * failure sets the state the error calls for (see [AppSessionResult.networkFetchFailure]).
     */
    @JvmStatic
    fun refreshNetwork(handler: SubscriptionHandler?, callback: MNConsumer<in AppSessionResult>)
    {
        Timber.d("Refreshing Network...")
        val onResult = SessionResultConsumer(18, callback)
        NetworkPresenter.getCurrentNetwork(
                handler,
                { data ->
                    networkField = Network.from(data)
                    intermediateNetwork = null
                    Timber.d("Successfully Fetched Network: ${data.name}")
                    onResult.accept(AppSessionResult.success())
                },
                SessionResultConsumer(12, onResult))
    }

    /**
     * Signs the user in with the email and password in [credentials]: the user token and the user
     * the server answers with are stored, then the network is fetched with them, which makes the
     * session active. [onSuccess] gets the success; [onError] gets why signing in (or the network
     * fetch after it) failed, and no session is kept then.
     */
    @JvmStatic
    fun authorizeUser(
        handler: SubscriptionHandler?,
        credentials: ExternalUserCredentials,
        onSuccess: MNConsumer<in AppSessionResult>,
        onError: MNConsumer<in CommandError>
    )
    {
        Timber.d("Authorizing User...")
        NetworkPresenter.authorizeUser(
                handler,
                credentials.email.orEmpty(),
                credentials.password.orEmpty(),
                MNConsumer<UserData> { data ->
                    val token = data.newUserToken
                    if (token.isNullOrBlank())
                    {
                        Timber.e("The sign-in answer carried no user token")
                        onError.accept(CommandError(CommandError.STATUS_NO_RESPONSE, null))
                        return@MNConsumer
                    }
                    applyUserToken(token)
                    userField = User.from(data)
                    Timber.d("User Authorized: ${userField.id}")
                    refreshNetwork(handler, SessionResultConsumer(24, MNConsumer<AppSessionResult> { result ->
                        if (result.isSuccess)
                        {
                            onSuccess.accept(result)
                        }
                        else
                        {
                            clearUserSession()
                            onError.accept(result.error ?: CommandError(CommandError.STATUS_NO_RESPONSE, null))
                        }
                    }))
                },
                onError)
    }

    /**
     * Signs the user in through the single sign-on page at [url], shown in the app under [title]
     * for [credentials]' user: [onSuccess] gets the user token the page gave, [onFailure] null
     * when the page was closed without one.
     */
    @JvmStatic
    fun authorizeSso(
        credentials: ExternalUserCredentials,
        title: com.syrino.android.app.models.strings.MNString,
        url: String,
        onSuccess: MNConsumer<String>,
        onFailure: MNConsumer<CommandError?>,
    )
    {
        val dialog = com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog.create(url)
        // On a token the listener keeps it in the credentials; otherwise onFailure gets CommandError.ssoFailure().
        dialog.addOnDismissListener(app.session.flow.SsoDismissListener(credentials,
            MNAction { onSuccess.accept(credentials.mobileUserAccessToken.orEmpty()) }, onFailure))
        dialog.show()
    }

    /**
     * Exchanges the SSO access token in [credentials] for a user token (ExternalCredentialsJob),
     * then fetches the network as [authorizeUser] does; [callback] gets the result, a MUAT failure
     * when the backend refused the token (a 404: no account uses it yet).
     */
    @JvmStatic
    fun authorizeMuat(handler: SubscriptionHandler, credentials: ExternalUserCredentials, callback: MNConsumer<in AppSessionResult>)
    {
        Timber.d("Authorizing MUAT...")
        val onUser = MNConsumer<Any?> { result ->
            if ((result as AppSessionResult).isSuccess) refreshNetwork(handler, callback) else callback.accept(result)
        }
        NetworkPresenter.authorizeMuat(handler, credentials.mobileUserAccessToken.orEmpty(),
                app.dispatch2.MultiCallbackConsumer(handler, onUser, 24, credentials), SessionResultConsumer(5, callback))
    }

    /** Fetches the network this build is for (R.integer.network_id) as the [intermediateNetwork] before anyone signs in. */
    @JvmStatic
    fun fetchIntermediateNetwork(handler: SubscriptionHandler?, callback: MNConsumer<in AppSessionResult>)
    {
        val networkId = MBApplication.instance.resources.getInteger(com.syrino.android.R.integer.network_id).toLong()
        NetworkPresenter.getNetwork(handler, networkId, false, SessionResultConsumer(15, callback), SessionResultConsumer(16, callback))
    }

    /**
     * Signs the user in to the intermediate network with [credentials] (see [authorizeUser]);
     * [callback] gets the success, or the failure as a general failure carrying its error.
     */
    @JvmStatic
    fun intermediateSignIn(handler: SubscriptionHandler?, credentials: ExternalUserCredentials, callback: MNConsumer<in AppSessionResult>)
    {
        authorizeUser(handler, credentials, callback, MNConsumer<CommandError> { error ->
            MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(error))
        })
    }

    // ----------------------------------------------------------------------------------------------------
    // Termination
    // ----------------------------------------------------------------------------------------------------

    /**
     * Ends the user session on this device. With [revokeToken] the server is also asked to revoke
     * the user token; the local session ends whether or not that succeeds. [callback] gets the
     * result.
     */
    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler?, revokeToken: Boolean, callback: MNConsumer<in AppSessionResult>)
    {
        Timber.d("Terminating User Session...")
        val token = userToken
        if (revokeToken && !token.isNullOrBlank())
        {
            NetworkPresenter.revokeUserToken(
                    handler,
                    token,
                    MNAction { Timber.d("User Token Revoked") },
                    MNConsumer<CommandError> { Timber.w("Could not revoke the user token: ${it.message}") })
        }
        clearUserSession()
        MNCallback.safeInvoke(callback, AppSessionResult.success())
    }

    /** Deletes the user's account on the network; on success the user is removed from this device. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun terminateAccount(handler: SubscriptionHandler?, callback: MNConsumer<in AppSessionResult>)
    {
        Timber.d("Terminating User Account...")
        NetworkPresenter.deleteCurrentUser(
                handler,
                FlowActionRunnable(6, callback as MNConsumer<Any?>),
                SessionResultConsumer(14, callback))
    }

    /** Removes the session of user [userId] from this device when it is the saved one. */
    @JvmStatic
    fun removeUser(userId: Long)
    {
        val savedUserId = prefs().getLong(KEY_USER_ID, -1L)
        val isCurrent = User.hasCurrent() && User.current().id == userId
        if (!isCurrent && savedUserId != userId)
        {
            Timber.w("User $userId has no session on this device")
            return
        }
        clearUserSession()
    }

    /**
     * Moves the current network back to [intermediateNetwork] and drops the user session, as when
     * the user token has expired and the user must sign in again.
     */
    @JvmStatic
    fun demoteCurrentNetwork()
    {
        if (Network.hasCurrent())
        {
            intermediateNetwork = Network.current()
            Timber.d("Demoted Network ${intermediateNetwork?.id}")
        }
        Network.setCurrent(null)
        applyUserToken(null)
        User.setCurrent(null)
        prefs().edit().remove(KEY_USER_ID).apply()
    }

    private fun clearUserSession()
    {
        Realtime.disconnect()
        AppConfig.unregisterInstallationChannel()
        applyUserToken(null)
        User.setCurrent(null)
        prefs().edit().remove(KEY_USER_ID).apply()
        changeState(STATE_NONE)
    }
}
