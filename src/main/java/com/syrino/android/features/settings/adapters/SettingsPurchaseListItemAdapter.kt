package com.syrino.android.features.settings.adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CapturedConsumer
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.adapters.InfiniteLoadingAdapter
import com.syrino.android.ui.components.NavigationButtonComponent

/**
 * The paged list of one kind of the user's purchases ([SettingsPurchasesListFragment.target]),
 * one row per purchase; tapping a row opens the plan info of its bundle. Pages come from the
 * fragment while it has more; once a page adds nothing, no further page is asked for.
 */
class SettingsPurchaseListItemAdapter(private val fragment: SettingsPurchasesListFragment) :
    InfiniteLoadingAdapter<SettingsPurchase, ArrayList<SettingsPurchase>>(fragment)
{
    private val bodyAdapter = BodyAdapter(fragment)

    /** The number of rows when the list last changed; a change that adds none ends the paging. */
    private var lastItemCount = 0
    private var exhausted = false

    init
    {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver()
        {
            override fun onChanged()
            {
                if (items.size == lastItemCount) exhausted = true
                lastItemCount = items.size
            }
        })
    }

    override fun getItemCount(): Int = if (exhausted) items.size else super.getItemCount()

    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        bodyAdapter.createViewHolder(parent)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: SettingsPurchase, position: Int)
    {
        bodyAdapter.bind(holder as BodyAdapter.BodyViewHolder, item)
    }

    /** Builds and binds the purchase rows; the loading row at the end is the outer adapter's. */
    class BodyAdapter(private val fragment: SettingsPurchasesListFragment)
    {
        fun createViewHolder(parent: ViewGroup): BodyViewHolder
        {
            val component = NavigationButtonComponent.forSettings("", arrayListOf())
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            component.addTo(row)
            return BodyViewHolder(row, component)
        }

        /**
         * Shows [item] in [holder]: an upcoming charge by its price and date, any other purchase by
         * its bundle's name. A tap marks the row busy until the plan info request is done.
         */
        fun bind(holder: BodyViewHolder, item: SettingsPurchase)
        {
            val subscription = item.subscription
            val title = if (fragment.target == SettingsPurchasesListFragment.Target.UPCOMING_CHARGES && subscription != null)
            {
                "${item.name}\n${PaymentUtils.getSubscriptionSettingsTitle(subscription).get(fragment)}"
            }
            else item.name
            holder.component.model
                .setTitle(title)
                .setAvatarUrls(item.avatarUrls)
                .setTitleMaxLines(2)
                .setOnClickHandler { model -> CapturedConsumer(holder, item, 28).accept(model) }
            holder.component.model.markIdle()
            holder.component.render()
        }

        /** One purchase row: [component] shows it. */
        class BodyViewHolder(row: LinearLayout, val component: NavigationButtonComponent) : RecyclerView.ViewHolder(row)
    }
}
