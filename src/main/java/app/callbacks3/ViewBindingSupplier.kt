/*
 * Supplies a value on demand for a target object, and kind decides both how target is cast and
 * what is produced. Most kinds bind a generated view-binding class to the target component's
 * rootView. Others run an action and return Unit, such as a click, opening a notification, signing
 * in or showing an error toast. Kinds 7, 12 and 16 build wallet-connection values. Callers receive
 * Any? and must cast it to the type their kind produces. A target of the wrong type for its kind
 * throws ClassCastException at the cast.
 */
package app.callbacks3

import android.content.ActivityNotFoundException
import app.signin.SignInCallback
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.NotificationData
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.databinding.ComponentChatListItemBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionOverflowItem
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.models.utils.ToastUtil
import org.walletconnect.Session

/**
 * Nothing is cached here: each invoke call repeats the binding or the action for its kind.
 */
class ViewBindingSupplier(
    val target: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when(kind) {
            // The generated bind methods attach to the component's existing rootView instead of
            // inflating a new layout.
            0 ->  ComponentEditBinding.bind((target as EditComponent).rootView)
            // Runs the overflow item's click handler and returns Unit instead of the handler's
            // result.
            1 ->  {
                (target as FlexSpaceCollectionOverflowItem).clickHandler.invoke()
                Unit
            }
            // The read mark is requested by id before the link is handed to DeepLinkManager, so it
            // is issued even if handling the link throws.
            2 ->  {  val it = target as NotificationData
                NotificationManager.markNotificationAsRead(it.id)
                DeepLinkManager.handleLink(it.link, true, true, true)
                Unit }
            3 ->  {
                val t = target as ExternalAlertPasswordSentFragmentModel
                // The model's sign-in flag is cleared before the sign-in call starts, and it stays
                // cleared when this branch returns.
                t.isSignInEnabled = false

                // Sign in with the saved user credentials
                AppConfig.unregisterInstallationChannel()
                // The installation channel is unregistered first; the outcome comes back through a
                // SignInCallback of kind 1 built on the same model.
                AppSession.intermediateSignIn(t.handler, ExternalOnboarding.userCredentials, SignInCallback(t, 1))
                Unit
            }
            4 ->  {
                // Only ActivityNotFoundException selects the no-browser message; every other
                // Throwable gets the generic error string, and a non-Throwable target fails at the
                // cast.
                ToastUtil.showError(when {
                    target as Throwable is ActivityNotFoundException -> R.string.report_problem_no_browser
                    else -> R.string.report_problem_error
                })
                Unit
            }
            5 ->  ComponentFloatingActionButtonBinding.bind((target as FloatingActionButtonComponent).rootView)
            6 ->  ComponentSearchNetworkResultBinding.bind((target as ExternalSearchNetworkResultComponent).rootView)
            // The created message is stored in cachedMessage, and that same instance is returned
            // to the caller.
            7 ->  {  val model = target as BaseWalletConnector
                val message = model.createMessage(model.connectItem, model.walletName)
                model.cachedMessage = message
                message }
            8 ->  ComponentComposerBarDisabledBinding.bind((target as ComposerBarDisabledComponent).rootView)
            9 ->  ComponentChatListItemBinding.bind((target as ConversationListItemComponent).rootView)
            // Kinds 10 and 11 share the network list item binding across two different component
            // types.
            10 ->  ComponentNetworkListItemBinding.bind((target as ExternalAddANetworkComponent).rootView)
            11 ->  ComponentNetworkListItemBinding.bind((target as ExternalNetworkListItemComponent).rootView)
            // Returns whatever createProviderPrefix builds; no view binding is involved.
            12 ->  (target as WalletConnectConnector).createProviderPrefix()
            13 ->  ComponentChatAttributionBinding.bind((target as ChatAttributionComponent).rootView)
            14 ->  ComponentChatSeparatorBinding.bind((target as ChatSeparatorComponent).rootView)
            15 ->  ComponentChatTypingBinding.bind((target as ChatTypingComponent).rootView)
            // Inside the with block, name, url, description and icons resolve to the config's own
            // properties and are passed to Session.PeerMeta in that order.
            16 ->  with(target as WalletConnectConfig){Session.PeerMeta(name, url, description, icons)}
            // Emoji messages reuse the text-message binding, the same class kind 20 binds for
            // ChatTextComponent.
            17 ->  ComponentChatTextBinding.bind((target as ChatEmojiComponent).rootView)
            18 ->  ComponentChatFileBinding.bind((target as ChatFileComponent).rootView)
            19 ->  ComponentChatLinkBinding.bind((target as ChatLinkComponent).rootView)
            20 ->  ComponentChatTextBinding.bind((target as ChatTextComponent).rootView)
            21 ->  ComponentChatThumbnailBinding.bind((target as ChatThumbnailComponent).rootView)
            22 ->  ComponentAmbassadorSummaryBinding.bind((target as AmbassadorSummaryComponent).rootView)
            23 ->  ComponentClipboardFieldBinding.bind((target as ClipboardFieldComponent).rootView)
            24 ->  ComponentRewardStatusBinding.bind((target as RewardStatusComponent).rootView)
            // Kinds 25 to 28 bind the four splash components, each to its own splash layout
            // binding class.
            25 ->  SplashFragmentBrandedMightyBinding.bind((target as ExternalSplashBrandedMightyComponent).rootView)
            26 ->  SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
            27 ->  SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
            // Any kind outside 0 to 28, including negative values, falls through to the search bar
            // binding below.
            28 ->  SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
            else ->  ComponentSearchBarBinding.bind((target as SearchBarComponent).rootView)
        }
    }
}
