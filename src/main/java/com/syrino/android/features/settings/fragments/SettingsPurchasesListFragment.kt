/*
 * Shows one purchase or subscription list inside settings, chosen by the Target that the companion
 * factories store in the fragment's arguments. onCreate builds the adapter and onSetupContainer
 * builds the loading row and layout manager; onSetupComponents reads both lateinit fields, so it
 * relies on those two having run first. Loading goes through InfiniteLoadingProvider: loadMore
 * fetches a batch for the target and records in morePages whether another may follow, then
 * onLoadSuccess appends the batch and advances currentPage. Only the active and imported
 * subscription lists send a page number; the other fetches in loadMore take no page.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.launch

/**
 * The provider's type parameter makes every batch an ArrayList of SettingsPurchase, which is why
 * each fetch result in loadMore is wrapped in a new ArrayList before it is passed on.
 */
class SettingsPurchasesListFragment : BaseSettingsFragment<SettingsPurchasesListFragment>(),
    InfiniteLoadingProvider<ArrayList<SettingsPurchase>> {

    /** Read lazily from the "type" argument that the factories below set; UPCOMING_CHARGES without one. */
    @Suppress("UNCHECKED_CAST")
    val target: Target by lazy(app.callbacks2.SwitchedFunction0(this, 10) as () -> Target)
    /**
     * Created in onCreate; its items are only ever appended to, in onLoadSuccess, and are never
     * cleared here.
     */
    private lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter

    /**
     * Built when the fragment is constructed, but its model gets the adapter and layout manager
     * only in onSetupComponents.
     */
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * Page numbers start at 1 and go up after each successful load, so the second request for a
     * paged list asks for page 2.
     */
    private var currentPage = 1
    /**
     * Starts true so that the first load is allowed to run. It becomes false when a paged endpoint
     * returns an empty list, or after any of the one-request lists has loaded.
     */
    private var morePages = true

    private lateinit var loadingViewHolder: LoadingViewHolder
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // The row with a small dark spinner that getViewHolder hands to the infinite loader.
        loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(SpinnerView.Color.DARK).setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        withBodyMarginsRes(null, null, null, R.dimen.icon_extra_small)
    }

    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
        // The page advances before the items are added. For lists that are not paged the number
        // still goes up, but it is never sent.
        currentPage++
        purchaseListAdapter.items.addAll(result)
        // Redraws the whole list after the batch has been appended.
        purchaseListAdapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError) {
        // A failure only shows an error dialog. currentPage and morePages stay as they were, so
        // the next loadMore asks for the same page again.
        DialogUtil.showError(failure)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(
            resolveString(
                when (target) {
                    Target.ACTIVE_SUBSCRIPTIONS -> R.string.active_subscriptions
                    Target.IMPORTED_SUBSCRIPTIONS -> R.string.imported_subscriptions
                    Target.ONE_TIME_PURCHASES -> R.string.one_time_purchases
                    Target.PENDING_BUNDLE_PURCHASES -> R.string.pending_purchases
                    Target.FREE_PURCHASES -> R.string.free_purchases
                    Target.PAST_SUBSCRIPTIONS -> R.string.past_subscriptions
                    else -> R.string.upcoming_charges
                }
            )
        )

        recyclerComponent.model.setAdapter(purchaseListAdapter)
        recyclerComponent.model.setLayoutManager(recyclerLayoutManager)
        // With swipe-to-refresh off, the list changes only through loadMore and onLoadSuccess.
        recyclerComponent.model.setSwipeToRefreshEnabled(false)
        addBodyComponent(recyclerComponent)
    }

    override fun canScrollDown(): Boolean {
        // A direction of 1 checks whether more content lies below the visible rows.
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    override fun canScrollUp(): Boolean {
        // A direction of -1 checks whether content lies above the visible rows.
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun hasMore(): Boolean {
        return morePages
    }

    override fun canBodyScroll(): Boolean {
        // Returning false leaves scrolling to the recycler instead of the body.
        return false
    }

    override fun onRender() { }

    override fun getViewHolder(): LoadingViewHolder {
        return loadingViewHolder
    }

    override fun loadMore(
        onSuccess: MNConsumer<ArrayList<SettingsPurchase>>,
        onFailure: MNConsumer<CommandError>
    ) {
        // For example, if page 1 of active subscriptions returns 20 items, morePages stays true
        // and currentPage becomes 2. If page 2 then comes back empty, morePages is false and
        // hasMore stops further loads.
        when (target) {
            Target.ACTIVE_SUBSCRIPTIONS -> NetworkPresenter.getSubscriptions(this, currentPage, { result -> morePages = result.isNotEmpty(); onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            Target.IMPORTED_SUBSCRIPTIONS -> NetworkPresenter.getImportedSubscriptions(this, currentPage, { result -> morePages = result.isNotEmpty(); onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            // Lists fetched in one request set morePages to false before calling onSuccess, so no
            // second load follows.
            Target.ONE_TIME_PURCHASES -> NetworkPresenter.getPurchases(this, { result -> morePages = false; onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            Target.PENDING_BUNDLE_PURCHASES -> NetworkPresenter.getPendingBundles(this, { result -> morePages = false; onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            Target.FREE_PURCHASES -> NetworkPresenter.getFree(this, { result -> morePages = false; onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            Target.TOKEN_GATED_PURCHASES -> NetworkPresenter.getTokenGated(this, { result -> morePages = false; onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            Target.OTHER_PURCHASES -> NetworkPresenter.getOtherPurchases(this, { result -> morePages = false; onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
            // Past subscriptions are read in a coroutine tied to the fragment's lifecycle. The
            // result goes to NetworkPresenter.handleLoadSuccess, and the callbacks are converted
            // with asConsumer.
            Target.PAST_SUBSCRIPTIONS -> lifecycleScope.launch {
                val pastSubscriptionsResult = safeGetDBPastSubscriptions()
                NetworkPresenter.handleLoadSuccess(
                    this@SettingsPurchasesListFragment,
                    pastSubscriptionsResult,
                    onSuccess.asConsumer(),
                    onFailure.asConsumer()
                )
            }
            else -> NetworkPresenter.getUpcomingCharges(this, { result -> morePages = false; onSuccess.accept(ArrayList(result)) }, { onFailure.accept(it) })
        }
    }

    /**
     * There is one factory for each of the nine Target values. Each one stores its value under the
     * "type" key, where target reads it.
     */
    companion object {

        fun forUpcomingCharges(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                // A fresh fragment normally has no arguments, so a new Bundle is made; an enum can
                // be stored with putSerializable because enum classes are Serializable.
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.UPCOMING_CHARGES) }
            }
        }

        fun forImportedSubscriptions(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.IMPORTED_SUBSCRIPTIONS) }
            }
        }

        fun forActiveSubscriptions(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.ACTIVE_SUBSCRIPTIONS) }
            }
        }

        fun forOneTimePurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.ONE_TIME_PURCHASES) }
            }
        }

        fun forPastSubscriptions(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.PAST_SUBSCRIPTIONS) }
            }
        }

        fun forFreePurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.FREE_PURCHASES) }
            }
        }

        fun forOtherPurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.OTHER_PURCHASES) }
            }
        }

        fun forPendingBundles(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.PENDING_BUNDLE_PURCHASES) }
            }
        }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().apply {
                arguments = (arguments ?: Bundle()).apply { putSerializable("type", Target.TOKEN_GATED_PURCHASES) }
            }
        }
    }

    /**
     * The value picks both the title in onSetupComponents and the branch in loadMore.
     */
    enum class Target {
        UPCOMING_CHARGES,
        IMPORTED_SUBSCRIPTIONS,
        ACTIVE_SUBSCRIPTIONS,
        ONE_TIME_PURCHASES,
        FREE_PURCHASES,
        TOKEN_GATED_PURCHASES,
        OTHER_PURCHASES,
        PENDING_BUNDLE_PURCHASES,
        PAST_SUBSCRIPTIONS,
    }
}
