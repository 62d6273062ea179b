/*
 * Finishes one step of an asynchronous flow and reports its result to an optional consumer, with
 * consumerType choosing the step. Most branches pass a fixed value: a Boolean, a string, a
 * WalletProvider, a MoreMenuResult, an AppSessionResult or a DeepLinkResult. Some branches first
 * close the loading dialog, show a toast, remove the current user from the session or set the deep
 * link state to READY. Branches that go through MNCallback.safeInvoke hand over a callback that
 * may be null, while branches that use callback!! throw NullPointerException when it is null.
 */
package app.actions

import app.callbacks.MultiActionFunction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

// consumerType selects which flow step completes and what result is passed to the callback.
class FlowActionRunnable(
    @JvmField val consumerType: Int,
    @JvmField val callback: MNConsumer<Any?>?,
) : MNAction, Serializable {
    /**
     * Each value from 0 to 28 has its own branch, and every other value, negatives included, runs
     * the deep link completion branch at the end.
     */
    @Throws(Throwable::class)
    override fun runThrows() {
        when (consumerType) {
            0 -> {
                // The MNDelayed built with 500 and MultiActionFunction(29) is run before true is
                // reported to the callback.
                val delay = MNDelayed(500, MultiActionFunction(29))
                delay.run()
                MNCallback.safeInvoke(callback, true)
            }
            1 -> {
                Timber.d("Initial Fetch Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            2 -> {
                MNCallback.safeInvoke(callback, false)
            }
            3 -> {
                MNCallback.safeInvoke(callback, false)
            }
            4 -> {
                MNCallback.safeInvoke(callback, false)
            }
            5 -> {
                Timber.d("Refresh Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            6 -> {
                Timber.d("Terminated User Account Successfully!")
                // The user is removed from the session before success is reported, so the callback
                // runs against a session that no longer holds that account.
                AppSession.removeUser(AppSession.currentUser.id)
                MNCallback.safeInvoke(callback, AppSessionResult.success())
            }
            7 -> {
                // Unlike branch 6, no user is removed here, and the callback must not be null.
                callback!!.accept(AppSessionResult.success())
            }
            8 -> {
                MNCallback.safeInvoke(callback, false)
            }
            9 -> {
                callback!!.accept(false)
            }
            10 -> {
                callback!!.accept(true)
            }
            11 -> {
                // The loading dialog is closed before the result is sent, so the callback runs
                // with the dialog already gone.
                LoadingDialog.close()
                val action = MoreMenuResult.create(1)
                MNCallback.safeInvoke(callback, action)
            }
            12 -> {
                callback!!.accept(WalletProvider.METAMASK)
            }
            13 -> {
                MNCallback.safeInvoke(callback, "MUTE")
            }
            14 -> {
                callback!!.accept(WalletProvider.WALLET_CONNECT)
            }
            15 -> {
                val action = MoreMenuResult.create(0)
                callback!!.accept(action)
            }
            16 -> {
                LoadingDialog.close()
                val action = MoreMenuResult.create(7)
                // Branches 16 and 17 run the same steps: close the dialog, show the saved toast
                // and report MoreMenuResult.create(7). Branch 23 reports the same code without the
                // dialog or the toast.
                ToastUtil.showNeutral(R.string.settings_saving_done)
                MNCallback.safeInvoke(callback, action)
            }
            17 -> {
                LoadingDialog.close()
                val action = MoreMenuResult.create(7)
                ToastUtil.showNeutral(R.string.settings_saving_done)
                MNCallback.safeInvoke(callback, action)
            }
            18 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, "ARCHIVE")
            }
            19 -> {
                callback!!.accept(false)
            }
            20 -> {
                callback!!.accept(true)
            }
            21 -> {
                val action = MoreMenuResult.create(11)
                callback!!.accept(action)
            }
            22 -> {
                val action = MoreMenuResult.create(6)
                callback!!.accept(action)
            }
            23 -> {
                val action = MoreMenuResult.create(7)
                callback!!.accept(action)
            }
            24 -> {
                val action = MoreMenuResult.create(12)
                callback!!.accept(action)
            }
            25 -> {
                Timber.d("Reject Action Selected")
                MNCallback.safeInvoke(callback, false)
            }
            26 -> {
                Timber.d("Confirm Action Selected")
                MNCallback.safeInvoke(callback, true)
            }
            27 -> {
                // The value sent is the current user's hasCancelingNetworkSubscription flag.
                val hasActiveSubs = User.current().hasCancelingNetworkSubscription
                MNCallback.safeInvoke(callback, hasActiveSubs)
            }
            28 -> {
                Timber.d("Deep Link (Deferred) Endpoint Executed Successfully")
                // The state is set to READY before the dialog closes and the callback runs, so
                // code reacting to DeepLinkResult.success() finds the manager already ready.
                DeepLinkManager.setState(DeepLinkState.READY)
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
            else -> {
                // Does the same as branch 28 but leaves the loading dialog open; it is reached for
                // 29 and for any other value without its own branch.
                Timber.d("Deep Link Endpoint Executed Successfully")
                DeepLinkManager.setState(DeepLinkState.READY)
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
        }
    }

}
