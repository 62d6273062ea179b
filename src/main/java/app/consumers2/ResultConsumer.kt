/*
 * Routes one untyped result to a fixed handler chosen by the integer given at construction, so a
 * single serializable consumer class can serve as many different callbacks. Each branch casts the
 * result to the type it expects. It then shows an error toast or dialog, logs, sends an analytics
 * event, navigates, or merges chat data into the conversation store. The selector is a val, so an
 * instance runs the same branch on every call. A result of the wrong type makes the cast throw,
 * which acceptThrows declares.
 */
package app.consumers2

import app.runnables.FlexSpaceCollectionsCallback
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * The Int selector is the only state, so serializing an instance stores just that number.
 */
class ResultConsumer(val selector: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Every cast below targets a non-null type, so a null result or one of another type throws
     * here instead of being ignored.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(result: Any?) {
        when(selector){
            0->{
                val response = result as Boolean

            }
            1->{
                val error = result as CommandError

            }
            2->{
                val response = result as Boolean

            }
            3->{
                val error = result as CommandError
                ToastUtil.showError(error)

            }
            4->{
                // The user sees only the generic error string, while the throwable itself goes to
                // Timber for diagnosis.
                val error = result as Throwable
                ToastUtil.showError(MNString.fromStringRes(R.string.error_generic))
                Timber.e(error)

            }
            5->{
                val error = result as CommandError
                ToastUtil.showError(error)

            }
            6->{
                val levelStatus = result as RewardStatusModel
                // Opens the level screen for the id of the current Network.
                UserLevelFragment.create(Network.current().id).show()

            }
            7->{
                val error = result as CommandError
                ToastUtil.showError(error)

            }
            8->{
                val button = result as LegacyButtonModel

                // The dismiss event is sent before the back press, tagged with the current Network
                // id.
                LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal dismiss button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_dismiss",
                        Network.current().id)
                FragmentNavigator.handleBackPressed()

            }
            9->{
                val error = result as CommandError

                Timber.e(error)

            }
            10->{
                val error = result as CommandError
                // The loading dialog is closed first so the error dialog is not shown beneath or
                // beside it.
                LoadingDialog.close()
                DialogUtil.showError(error, FlexSpaceCollectionsCallback(7))
            }
            11->{ val error = result as CommandError

                DialogUtil.showError(error)

            }
            12->{
                val error = result as CommandError

                DialogUtil.showError(error)

            }
            13->{
                val response = result as Boolean

            }
            14->{
                val error = result as CommandError
            }
            15->{
                val error = result as CommandError

            }
            16->{
                val response = result as Boolean

            }
            17->{
                val message = result as String
                // Global loading dialogs are closed before the error screen appears. A blank
                // message, such as "" or "   ", falls back to error_default. The RELAUNCH action
                // is passed with the error message.
                AppUtil.closeGlobalLoadingDialogs()

                FragmentNavigator.showFragment(
                    ErrorFragment.create(
                        if (message.isNotBlank())
                            MNString.fromString(message)
                        else
                            MNString.fromStringRes(R.string.error_default),
                        ErrorFragment.ResolutionAction.RELAUNCH
                    )
                )

            }
            18->{
                val response = result as Boolean

            }
            19->{
                val response = result as Boolean

            }
            20->{
                val error = result as CommandError
                // This failure is only logged as a warning, and nothing is shown to the user.
                Timber.w("Could not fetch overflowed message: ${error.message}")

            }
            21->{
                val conversationData = result as ConversationData
                 // The data is merged into the store first and then looked up by id, so the toast
                 // receives the stored conversation. A null lookup or a hidden main fragment skips
                 // the toast.
                 Conversations.addConversations(conversationData)
                val conversation = Conversations.findConversation(conversationData.id)
                if (conversation != null) {
                    if (FragmentNavigator.isMainFragmentShowing()) {
                        FragmentNavigator.getMainFragment()?.handleShowChatToast(conversation)
                    }
                }

            }
            22->{
                val error = result as CommandError
                Timber.w("Could not fetch conversation from Realtime update: ${error.message}")

            }
            23->{
                val conversationData = result as ConversationData
                 // Same flow as branch 21: store, look up by id, then toast only while the main
                 // fragment is showing.
                 Conversations.addConversations(conversationData)
                val conversation = Conversations.findConversation(conversationData.id)
                if (conversation != null) {
                    if (FragmentNavigator.isMainFragmentShowing()) {
                        FragmentNavigator.getMainFragment()?.handleShowChatToast(conversation)
                    }
                }


            }
            24->{
                val error = result as CommandError
                Timber.w("Could not fetch conversation from Realtime update: ${error.message}")

            }
            25->{
                val button = result as LegacyButtonModel
                PostFragment.create().show()

            }
            26->{
            }
            27->{
                val error = result as CommandError
                // Only the error status is sent to the server log, under the unexpected livestream
                // response label.
                Log.toServer(Log.Label.UNEXPECTED_LIVESTREAM_LOG_RESPONSE, "Error code: ${error.status}")

            }
            28->{
                val model = result as StoryModel

            }
            else ->{
                // Any selector outside 0 to 28 lands here and expects a CommandError.
                val error = result as CommandError

            }
        }
    }
}
