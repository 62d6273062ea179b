package app.errors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable
import timber.log.Timber

/** Serializable failure handler of a notification setting change of space [spaceId]; shows the error. */
class SettingErrorCallback(val spaceId: Long, val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        val error = value as CommandError
        Timber.w("Could not update the notification setting of space $spaceId: ${error.message}")
        ToastUtil.showError(error)
    }
}
