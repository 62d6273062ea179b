/*
 * Serializable UI action whose behaviour is chosen by an integer index fixed at construction.
 * Running it launches a calendar sync link, offers those links in a dialog, dismisses dialogs,
 * shows a toast, or logs a message. Indexes without a branch of their own do nothing.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable
import timber.log.Timber

class UiActionDispatcher(private val actionIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (actionIndex) {
            // Indexes 0 and 1 differ only in the boolean passed when building the sync link.
            0 -> AppUtil.launchBrowser(AppConfig.getSyncCalendarLinkForUser(true))
            1 -> AppUtil.launchBrowser(AppConfig.getSyncCalendarLinkForUser(false))
            2 -> {
                // Lets the user pick between the two calendar sync links (actions 0 and 1)
                val builder = SmallDialogBuilder()
                // Each entry carries a new dispatcher holding only its index, so choosing an entry
                // runs branch 0 or 1 of this same method.
                builder.addAction(ActionWithTitle(2131953760, UiActionDispatcher(0)))
                builder.addAction(ActionWithTitle(2131953759, UiActionDispatcher(1)))
                builder.show()
            }
            3 -> {}
            4 -> {}
            5 -> {}
            6 -> {
                FullScreenContainerDialog.dismissIfShowing()
            }
            7 -> {
                LoadingDialog.close()
            }
            8 -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(2131952087)
            }
            9 -> {}
            10 -> Timber.d("Player has completed initialization")
            else -> {}
        }
    }
}
