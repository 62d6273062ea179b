package com.syrino.android.features.settings.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.ui.adapters.InfiniteLoadingAdapter
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * The paged list of the user's spaces, one notifications switch per space. Flipping a switch
 * saves the space's setting on the backend; a failure puts the switch back and shows the error.
 */
class SettingsNotificationsListItemAdapter(private val fragment: SettingsNotificationsListFragment) :
    InfiniteLoadingAdapter<NotificationSettingsData, ArrayList<NotificationSettingsData>>(fragment)
{
    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ComponentViewHolder.create(parent.context)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: NotificationSettingsData, position: Int)
    {
        val row = SwitchComponent(
            SwitchModel()
                .setTitle(item.label)
                .setToggled(item.value)
                .setOnClickHandler { model -> save(item, model) }
        ).withDefaultHorizontalMargins()
        (holder as ComponentViewHolder).bind(row)
    }

    private fun save(item: NotificationSettingsData, model: SwitchModel)
    {
        val enabled = model.isToggled
        val spaceId = item.id.toLongOrNull() ?: run {
            Timber.w("Notification setting without a space id: ${item.id}")
            model.setToggled(!enabled)
            return
        }
        model.markEnabled(false)
        NetworkPresenter.updateSpaceNotificationSetting(
            fragment,
            spaceId,
            enabled,
            MNConsumer<Unit> {
                item.notification_settings = enabled.toString()
                model.markEnabled(true)
            },
            MNConsumer<CommandError> { error ->
                model.setToggled(!enabled).markEnabled(true)
                DialogUtil.showError(error)
            }
        )
    }
}
