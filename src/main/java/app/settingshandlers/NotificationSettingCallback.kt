package app.settingshandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.NotificationSettingsData
import java.io.Serializable

/** The notification setting of space [spaceId] was saved as [enabled]: the row's data keeps the new value. */
class NotificationSettingCallback(
    private val data: NotificationSettingsData,
    private val enabled: Boolean,
    private val spaceId: Long,
) : MNConsumer<Unit>, Serializable {
    override fun acceptThrows(value: Unit) {
        data.notification_settings = enabled.toString()
    }
}
