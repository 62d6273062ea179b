package app.errorhandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** Saving the notification setting of space [spaceId] failed: the error is shown. [kind] names the caller. */
class NotificationErrorCallback(private val spaceId: Long, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        Timber.w("Notification setting of space $spaceId not saved")
        DialogUtil.showError(value)
    }
}
