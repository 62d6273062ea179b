package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Serializable result handler whose behaviour is selected by [index]: 4 takes the camera
 * permission answer, 13 a failed space join, 28 whether the greeting page
 * opened. Other indexes only log the value.
 */
class IndexedAction(val index: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        when (index)
        {
            4 -> Timber.d("Camera permission granted: %s", value)

            13 ->
            {
                // The join showed a loading dialog; it is closed before the error is shown.
                LoadingDialog.close()
                DialogUtil.showError(value as CommandError)
            }

            28 -> Timber.d("Greeting page opened: %s", value)

            else -> Timber.d("IndexedAction %d got %s", index, value)
        }
    }
}
