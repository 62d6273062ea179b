package app.results

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable
import timber.log.Timber

/** Serializable success handler of turning space [spaceId]'s notifications on or off ([enabled]). */
class SettingUpdateCallback(val spaceId: Long, val enabled: Boolean) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        Timber.d("Notifications of space $spaceId turned ${if (enabled) "on" else "off"}")
    }
}
