package app.dispatch

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable
import timber.log.Timber

/**
 * A switch's handler bound to a pair: the screen [target] and the [data] the switch is for. [kind]
 * 6: the switch of one space's notifications on the notification settings screen, saved on the
 * backend as it is flipped (a failure turns the switch back and shows the error).
 */
class PairDispatchAction(
    @JvmField val target: Any,
    @JvmField val data: Any,
    @JvmField val kind: Int
) : MNBiConsumer<SettingsSwitchModel, Boolean>, Serializable {

    override fun accept(first: SettingsSwitchModel, second: Boolean) {
        when (kind) {
            6 -> {
                val setting = data as NotificationSettingsData
                NetworkPresenter.updateSpaceNotificationSetting(
                    target as SettingsNotificationsFragment,
                    setting.id.toLong(),
                    second,
                    MNConsumer<Unit> { setting.notification_settings = second.toString() },
                    MNConsumer<CommandError> { error ->
                        first.setToggled(!second)
                        ToastUtil.showError(error)
                    }
                )
            }
            else -> Timber.w("PairDispatchAction: no case %d", kind)
        }
    }
}
