package app.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable
import timber.log.Timber

/**
 * Told whether synchronizing the account ([kind] 0) succeeded: the row that started it (marked
 * busy) becomes idle again and the user is told the outcome.
 */
class SynchronizeAction(
    @JvmField val button: NavigationButtonModel,
    @JvmField val kind: Int
) : MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(value: Boolean) {
        Timber.d("Account synchronized (%d): %b", kind, value)
        button.markIdle()
        if (value) ToastUtil.showSuccess(R.string.settings_account_synchronized)
        else ToastUtil.showError(R.string.settings_account_sync_failed)
    }
}
