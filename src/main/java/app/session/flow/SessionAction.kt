/*
 * Runs one of three actions chosen by mode, and each mode reads the generic target, postId and
 * action fields as different types. Mode 0 fetches a network and hands it to NetworkFetchConsumer
 * for injection and activation. Mode 1 shows a loading dialog and joins a flex space. Any other
 * mode removes a post from a user's blacklist and runs a follow-up action. Each field is cast to
 * the type its mode expects, so a mismatched mode fails with a ClassCastException.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ActionCallbackRouter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import actions.IndexedAction
import java.io.Serializable

// Shared action for several flows; `mode` selects the action body.
class SessionAction(
    val target: Any,
    val postId: Long,
    val action: Serializable,
    val mode: Int
) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (mode) {
            0 ->
            {
                AppSession.apply {
                    val target = target as SubscriptionHandler
                    val networkId = postId
                    val callback = action as MNConsumer<*>
                    // Mode 1 selects the NetworkFetchConsumer branch that injects the network
                    // before activating the session. Fetch errors go to step 20, which reports a
                    // MUAT failure.
                    val fetchConsumer = NetworkFetchConsumer(target, networkId, callback, 1)
                    val errorConsumer = SessionResultConsumer(20, callback)

                    NetworkPresenter.getNetwork(target, networkId, true, fetchConsumer, errorConsumer)
                }
                return
            }

            1 ->
            {
                LoadingDialog.showDark()

                // The dialog is shown first, and the join request is started only when target is
                // the string FlexSpace.
                if ((target as String) == "FlexSpace")
                {
                    val handler = FragmentNavigator.subscriptionHandler
                    val flexSpaceId = postId
                    val resultConsumer = action as MNAction
                    val callback = ActionCallbackRouter(18, resultConsumer)
                    val error = IndexedAction(13)

                    NetworkPresenter.joinFlexSpace(handler, flexSpaceId, callback, error)
                }
                return
            }

            else ->
            {
                (target as User).apply {
                    // The post id is removed from the user's blacklist map before the follow-up
                    // action runs.
                    data.blacklistedPostsMap.remove(postId)
                }

                (action as MNAction).run()

                return
            }
        }
    }
}
