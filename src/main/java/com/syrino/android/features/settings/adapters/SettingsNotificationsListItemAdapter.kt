package com.syrino.android.features.settings.adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CapturedConsumer
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.ui.adapters.InfiniteLoadingAdapter
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel

/**
 * The paged list of the user's spaces, one notifications switch per space. Flipping a switch
 * saves the space's setting on the backend (CapturedConsumer 27); a failure shows the error.
 */
class SettingsNotificationsListItemAdapter(private val fragment: SettingsNotificationsListFragment) :
    InfiniteLoadingAdapter<NotificationSettingsData, ArrayList<NotificationSettingsData>>(fragment)
{
    private val bodyAdapter = BodyAdapter()

    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        bodyAdapter.createViewHolder(parent)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: NotificationSettingsData, position: Int)
    {
        bodyAdapter.bind(holder as BodyAdapter.BodyViewHolder, item)
    }

    /** Builds and binds the switch rows; the loading row at the end is the outer adapter's. */
    class BodyAdapter
    {
        fun createViewHolder(parent: ViewGroup): BodyViewHolder
        {
            val component = SwitchComponent(SwitchModel()).withDefaultHorizontalMargins()
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            component.addTo(row)
            return BodyViewHolder(row, component)
        }

        fun bind(holder: BodyViewHolder, item: NotificationSettingsData)
        {
            holder.component.model
                .setTitle(item.label)
                .setToggled(item.value)
                .setOnClickHandler { CapturedConsumer(item, holder, 27).accept(it) }
            holder.component.render()
        }

        /** One space's row: [component] is its switch. */
        class BodyViewHolder(row: LinearLayout, val component: SwitchComponent) : RecyclerView.ViewHolder(row)
    }
}
