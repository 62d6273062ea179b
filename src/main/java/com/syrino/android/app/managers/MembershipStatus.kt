package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/** Checks whether the saved user session still gives access to the network. */
class MembershipStatus
{
    /** True while the member is changing bundles (set before the sign-up flow opens at plan selection). */
    var switchingBundles: Boolean = false

    /**
     * Fetches the network, then the user, with the saved token. [onSuccess] gets true when both
     * work and false when the server rejects the session (HTTP 401, 403 or 498, or no token);
     * any other failure goes to [onError].
     */
    fun diagnose(handler: SubscriptionHandler?, onSuccess: MNConsumer<in Boolean>, onError: MNConsumer<in CommandError>)
    {
        if (!AppSession.hasUserToken())
        {
            Timber.d("Membership Diagnosis: No User Token")
            MNCallback.safeInvoke(onSuccess, false)
            return
        }

        AppSession.refreshNetwork(handler) { networkResult ->
            if (!networkResult.isSuccess)
            {
                report(networkResult, onSuccess, onError)
                return@refreshNetwork
            }
            AppSession.synchronizeUser(handler) { userResult -> report(userResult, onSuccess, onError) }
        }
    }

    private fun report(result: AppSessionResult, onSuccess: MNConsumer<in Boolean>, onError: MNConsumer<in CommandError>)
    {
        val error = result.error
        when
        {
            result.isSuccess -> MNCallback.safeInvoke(onSuccess, true)
            result.errorCode == AppSessionResult.AUTHORIZATION_FAILURE
                    || error?.status == 401 || error?.status == 403 || error?.status == 498 ->
            {
                Timber.w("Membership Diagnosis: Session Rejected (HTTP ${error?.status})")
                MNCallback.safeInvoke(onSuccess, false)
            }
            else -> MNCallback.safeInvoke(onError, error ?: CommandError(CommandError.STATUS_NO_RESPONSE, "Membership diagnosis failed: $result"))
        }
    }

    /**
     * Creates the new member's membership of bundle [bundleId] under plan [planId] (with the
     * invite's [inviteToken], if any); [onSuccess] runs once the backend has it.
     */
    fun createMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, planId: Long, inviteToken: String?,
                               onSuccess: com.syrino.android.app.callbacks.MNAction, onError: MNConsumer<in CommandError>)
    {
        com.syrino.android.app.network.NetworkPresenter.createMembershipStatus(handler, bundleId, planId, inviteToken, onSuccess, onError)
    }

    /** Fetches the user again; [onSuccess] gets whether the user now has bundle [bundleId]. */
    fun refreshMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>)
    {
        AppSession.synchronizeUser(handler) { result ->
            if (result.isSuccess) MNCallback.safeInvoke(onSuccess, com.syrino.android.data.models.User.current().hasAcquiredBundle(bundleId))
            else MNCallback.safeInvoke(onError, result.error)
        }
    }
}
