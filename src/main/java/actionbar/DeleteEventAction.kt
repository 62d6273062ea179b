/*
 * Runs an event deletion as a serializable action. A dark loading dialog covers the screen while
 * NetworkPresenter deletes the event by its id. The success branch closes the dialog and then runs
 * the optional follow-up. The failure branch closes the dialog and then shows the error.
 */
package actionbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Deletes the event of [card] on the backend; [onDeleted] runs once it is gone, a failure is shown. */
class DeleteEventAction(
    private val card: EventCard,
    private val onDeleted: MNAction? = null,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        val eventId = card.event.id
        Timber.d("Deleting Event $eventId...")
        // Each of the two callbacks below closes this dialog, whichever way the request ends.
        LoadingDialog.showDark()
        NetworkPresenter.deleteEvent(
            FragmentNavigator.subscriptionHandler,
            eventId,
            {
                LoadingDialog.close()
                // onDeleted defaults to null, so it goes through safeInvoke rather than being
                // called directly.
                MNCallback.safeInvoke(onDeleted)
            },
            { error ->
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        )
    }
}
