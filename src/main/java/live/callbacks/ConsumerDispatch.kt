/*
 * Routes one callback payload to an action chosen by the integer type code fixed at construction.
 * Each branch casts the payload to the type its code expects, so a mismatched payload throws
 * ClassCastException. Depending on the code, a branch closes the loading dialog, shows an error
 * dialog, logs an error, opens the about screen for a flex space, shows a pair conversation
 * detail, navigates to a person's profile or hands a string to the URL handler. The instance holds
 * only the int code, so it stays serializable without extra state.
 */
package live.callbacks

import app.runnables.FlexSpaceCollectionsCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

class ConsumerDispatch(
    private val type: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (this.type) {
            0 -> {
                val error: CommandError = t as CommandError
            }
            1 -> {
                val error: CommandError = t as CommandError
            }
            2 -> {
                val error: CommandError = t as CommandError
            }
            3 -> {
                val error: CommandError = t as CommandError
            }
            4 -> {
                val value: Double = t as Double
            }
            5 -> {
                val value: Double = t as Double
            }
            6 -> {
                val showLiveViewAfterJoin: Boolean = t as Boolean
            }
            7 -> {
                val error: CommandError = t as CommandError
            }
            8 -> {
                val error: CommandError = t as CommandError
            }
            9 -> {
                // The payload is an optional Boolean that is only logged; the loading dialog
                // closes whatever its value.
                Timber.d("Refresh Completed: %s", t as Boolean?)
                LoadingDialog.close()
            }
            10 -> {
                DialogUtil.showError(t as CommandError)
            }
            11 -> {
                val error: CommandError = t as CommandError
                Timber.e("Error refreshing conversation onResume: $error")
            }
            12 -> {
                Timber.e(t as CommandError)
            }
            13 -> {
                val error: CommandError = t as CommandError
            }
            14 -> {
                AboutFlexSpaceFragment.create(t as FlexSpace).show()
            }
            15 -> {
                val error: CommandError = t as CommandError
                Timber.e("Error refreshing flex space: $error")
            }
            16 -> {
                AboutFlexSpaceFragment.create(t as FlexSpace).show()
            }
            17 -> {
                val error: CommandError = t as CommandError
            }
            18 -> {
                DialogUtil.showError(t as CommandError)
            }
            19 -> {
                // The nullable cast lets a null payload through here, unlike code 12, which
                // requires an error.
                Timber.e(t as CommandError?)
            }
            20 -> {
                val error: CommandError? = t as CommandError?
            }
            21 -> {
                val conversation: Conversation? = t as Conversation?
            }
            22 -> {
                val existingConversation: Conversation = t as Conversation
                // The fragment is shown only when beginCreate hands it to the callback, not on
                // return from this call.
                PairConversationDetailFragment.Companion.beginCreate(existingConversation) { it.show() }
            }
            23 -> {
                DialogUtil.showError(t as CommandError)
            }
            24 -> {
                (t as PairConversationDetailFragment).show()
            }
            25 -> {
                val error: CommandError = t as CommandError
            }
            26 -> {
                val personGutterModel: PersonGutterModel = t as PersonGutterModel
                // The !! throws NullPointerException when the gutter model has no person, so this
                // code needs a person attached.
                sendNavigationCommand(NavigateToProfile(personGutterModel.person!!.id))
            }
            27 -> {
                val it: String = t as String
                UrlUtil.handleUrl(it)
            }
            28 -> {
                val error: CommandError = t as CommandError
                // Unlike codes 10, 18 and 23, this passes a FlexSpaceCollectionsCallback built
                // with 19 along with the error.
                DialogUtil.showError(error, FlexSpaceCollectionsCallback(19))
            }
            else -> {
                // Every code not listed above, including negative ones, lands here and expects a
                // FlexSpace, which matches codes 14 and 16.
                AboutFlexSpaceFragment.create(t as FlexSpace).show()
            }
        }
    }
}
