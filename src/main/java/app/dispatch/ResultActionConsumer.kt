package app.dispatch

import app.runnables.FlexSpaceCollectionsCallback
import R.ComposeNodeHelper
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that handles a result with one of several handlers, selected by [kind], each of which
 * also runs [action].
 */
class ResultActionConsumer(@JvmField val kind: Int, @JvmField val action: MNAction) : MNConsumer<Any>, Serializable {

    /**
     * Each branch first casts result to the type that kind expects, so a value of another type
     * throws ClassCastException before action runs. Branches differ in three ways: whether action
     * is called with run() or through MNCallback.safeInvoke, whether it runs before or after the
     * error is shown, and whether a dialog or a toast is used. Any kind outside 0 to 28 expects a
     * CommandError and shows it in a dialog with ErrorRetryConsumer(14, action), so action is
     * handed to that consumer instead of being run here.
     */
    override fun acceptThrows(result: Any) {
        val action = action
        when (kind) {
            // Kind 0 runs action before the error toast appears, so anything action changes is
            // already in place when the user sees the message.
            0 -> { val t = result as CommandError; val f = EventInfoComposite.Companion; action.run(); run { ToastUtil.showError(t) } }
            1 -> { val t = result as CommandError; action.run(); run { DialogUtil.showError(t) } }
            2 -> { val m = result as FloatingActionButtonModel; val f = FlexSpaceFragment.Companion; action.run() }
            // Kind 3 logs the error message as a warning before action runs, so the log entry
            // comes before any effect of action and before the dialog.
            3 -> { val e = result as CommandError; Timber.w("Could not refresh network: %s", e.message); MNCallback.safeInvoke(action); run { DialogUtil.showError(e) } }
            4 -> { val t = result as CommandError; val f = SettingsCancelFragment.Companion; MNCallback.safeInvoke(action); Timber.d("Could not cancel subscription: %s", t.message); run { DialogUtil.showError(t) } }
            // Kind 5 is the only branch that navigates. It runs action, shows the completion
            // toast, and then calls handleBackPressed, so the toast is shown before the back
            // navigation takes place.
            5 -> { val data = result as PurchasedBundleData; val f = SettingsCancelFragment.Companion; MNCallback.safeInvoke(action); run { ToastUtil.showDefault(R.string.settings_webapp_cancel_complete) }; FragmentNavigator.handleBackPressed() }
            6 -> { val t = result as CommandError; val f = SettingsCancelFragment.Companion; MNCallback.safeInvoke(action); Timber.d("Could not fetch bundle: %s", t.message); run { DialogUtil.showError(t) } }
            // Kinds 7 to 9 never cast result, so a value of any type is accepted and only action
            // runs.
            7 -> { val a = LegacyAnalytics; action.run() }
            8 -> { val a = LegacyAnalytics; action.run() }
            9 -> { val a = LegacyAnalytics; action.run() }
            // Kind 10 runs action, logs the error, and then picks a message from the status. For
            // example, a 422 status shows the error itself in a dialog, while any other status,
            // such as 500, shows the generic cannot-connect toast.
            10 -> { val t = result as CommandError; action.run(); run { Timber.e(t) }; if (t.isStatus(422)) run { DialogUtil.showError(t) } else run { ToastUtil.showError(R.string.error_cannot_connect_inkwell) } }
            11 -> { val t = result as CommandError; run { DialogUtil.showError(t) }; action.run() }
            // Kind 12 makes the same 422 choice as kind 10, but here action runs last, after the
            // message is already on screen.
            12 -> { val t = result as CommandError; val f = LegacyInternalSelectWalletFragment.Companion; run { Timber.e(t) }; if (t.isStatus(422)) run { DialogUtil.showError(t) } else run { ToastUtil.showError(R.string.error_cannot_connect_inkwell) }; action.run() }
            13 -> { val t = result as CommandError; val f = LegacyInternalWalletConfirmationFragment.Companion; action.run(); run { DialogUtil.showError(t) } }
            14 -> { val t = result as CommandError; run { Timber.e(t) }; if (t.isStatus(422)) run { DialogUtil.showError(t) } else run { ToastUtil.showError(R.string.error_cannot_connect_inkwell) }; action.run() }
            // Kind 15 never shows the CommandError's own content. It builds its text from a string
            // resource, with the help page link as the format argument, and shows it as an "error"
            // style toast with a FlexSpaceCollectionsCallback(1) attached.
            15 -> { val t = result as CommandError; val str = MNString.fromStringRes(R.string.error_create_wallet_failed, AppConfig.getHelpPageLink()); run { ToastUtil.showStyle(str, "error", FlexSpaceCollectionsCallback(1)) }; action.run() }
            // Kinds 16 and 17 use the cast only as a type check on the ButtonModel and then run
            // action.
            16 -> { val m = result as ButtonModel; action.run() }
            17 -> { val m = result as ButtonModel; action.run() }
            18 -> { val t = result as CommandError; val f = InternalSelectWalletFragment.Companion; run { Timber.e(t) }; if (t.isStatus(422)) run { DialogUtil.showError(t) } else run { ToastUtil.showError(R.string.error_cannot_connect_inkwell) }; action.run() }
            19 -> { val t = result as CommandError; val f = InternalWalletConfirmationFragment.Companion; action.run(); run { DialogUtil.showError(t) } }
            // Kind 20 shows the dialog first and only then invokes action through safeInvoke,
            // which is the reverse of kinds 3 to 6.
            20 -> { val t = result as CommandError; val f = RsvpMembersList.Companion; run { DialogUtil.showError(t) }; MNCallback.safeInvoke(action) }
            // Kinds 21 and 22 hide the keyboard before action runs and before the dialog appears.
            21 -> { val t = result as CommandError; AppUtil.hideKeyboard(); action.run(); run { DialogUtil.showError(t) } }
            22 -> { val t = result as CommandError; AppUtil.hideKeyboard(); action.run(); run { DialogUtil.showError(t) } }
            // Kind 23 closes global loading dialogs, then sets intermediateNetwork to the previous
            // network before sign-in begins, and invokes action last.
            23 -> { val o = result as AppSessionResult; val a = App; run { AppUtil.closeGlobalLoadingDialogs() }; run { AppSession.intermediateNetwork = AppSession.getPreviousNetwork() }; run { ExternalOnboarding.navigator.beginNetworkSignIn() }; MNCallback.safeInvoke(action) }
            // Kinds 24 to 26 only log the error message with a fixed prefix and show nothing to
            // the user. Kinds 24 and 26 use safeInvoke, while kind 25 calls action directly.
            24 -> { val t: Throwable = result as CommandError; val c = Conversation.Companion; Timber.w(ComposeNodeHelper.concat("Failed to mute conversation: ", t.message)); MNCallback.safeInvoke(action) }
            25 -> { val t: Throwable = result as CommandError; val c = Conversation.Companion; Timber.w(ComposeNodeHelper.concat("Failed to mark conversation as read: ", t.message)); action.run() }
            26 -> { val t: Throwable = result as CommandError; val c = Conversation.Companion; Timber.w(ComposeNodeHelper.concat("Failed to archive conversation: ", t.message)); MNCallback.safeInvoke(action) }
            // Kind 27 still requires a CommandError through the cast, but it never shows or logs
            // it.
            27 -> { val t = result as CommandError; val c = ChecklistItemComponent.Companion; action.run() }
            // Kind 28 expects the fragment itself as the result, shows it, and then runs action.
            28 -> { val f = result as PairConversationDetailFragment; val m = MainActivity.Companion; run { f.show() }; action.run() }
            else -> { val t = result as CommandError; val b = BaseConversationDetailFragment.Companion; run { DialogUtil.showError(t, ErrorRetryConsumer(14, action)) } }
        }
    }
}
