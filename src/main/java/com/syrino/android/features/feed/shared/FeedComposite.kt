/*
 * Binds a feed model's card collection to a RecyclerComponent through a ComponentAdapter, and
 * turns the model's change events into adapter notifications. onSetupComponents must run before
 * the other methods, because it assigns the lateinit adapter and layout manager that the scroll,
 * notify and re-render methods use. The floating badge methods and refreshEmptyState change fields
 * on the recycler's model and then call markDirty so the change is drawn. Both an explicit refresh
 * and a stale collection go through the recycler model's refresh signal.
 */
package com.syrino.android.features.feed.shared

import feedcallbacks.CaughtUpBadgeCoroutine
import feedcallbacks.RecyclerScrollListener
import callbacks.RefreshListener
import callbacks.ScrollFromTopListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.feed.decorations.FeedDecoration
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.StickyToastView
import kotlinx.coroutines.launch

class FeedComposite(model: FeedModel) : BaseCompositeComponent<FeedComposite, FeedModel>(model), DynamicIndexablePageableModel.ChangeListener<FeedCard> {

    /**
     * Assigned in onSetupComponents; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var componentAdapter: ComponentAdapter
    private lateinit var layoutManager: LinearLayoutManager
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    fun scrollToTop(shouldScrollSmoothly: Boolean = false){
        with(recyclerComponent.recycler){
            if (shouldScrollSmoothly) smoothScrollToPosition(0)
            else scrollToPosition(0)
        }
    }

    fun canScrollVertically(direction: Int): Boolean
            = recyclerComponent.recycler.canScrollVertically(direction)

    fun hideFloatingBadge() {
        // Only the visibility flag changes; the badge text, icon and click handler stay in the
        // model for the next show.
        recyclerComponent.model.shouldShowFloatingBadge = false
        recyclerComponent.model.markDirty()
    }

    fun isRefreshing(): Boolean = recyclerComponent.isRecyclerRefreshing

    fun notifyFeedStopped(){
        componentAdapter.clearLoadingFlags()
    }

    fun notifyHeaderUpdated() {
        recyclerComponent.applyEmptyStatePaddings()
    }

    override fun onCollectionStale() {
        // While cards are pending, a stale signal is ignored; otherwise the model is emptied and a
        // refresh is requested.
        if (!model.feedModel.hasPendingCards) {
            model.feedModel.clear()
            refresh()
        }
    }

    override fun onItemAdded(item: FeedCard, index: Int) {
        // The index counts positions in the feed model, and getAdapterIndex turns it into the
        // adapter position, which can differ because the adapter also has header, loader and
        // footer rows.
        componentAdapter.notifyItemInserted(componentAdapter.getAdapterIndex(index))
    }

    override fun onItemRefresh(index: Int) {
        componentAdapter.notifyItemChanged(componentAdapter.getAdapterIndex(index))
    }

    override fun onItemRemoved(index: Int) {
        componentAdapter.notifyItemRemoved(componentAdapter.getAdapterIndex(index))
    }

    override fun onPopulateView() {
        recyclerComponent.populateView()
    }

    override fun onRenderLayout() {
        recyclerComponent.renderLayout()
    }

    override fun onSetupComponents() {
        // The listener is attached before the adapter exists, so onItem callbacks depend on
        // componentAdapter being assigned just below.
        model.feedModel.attachDynamicChangeListener(this)

        componentAdapter = ComponentAdapter.create(
            MBApplication.mainActivity.lifecycleScope,
            model.feedModel,
            rootView.context
        )

        FeedBinder.registerAllBinders(model.feedHost, componentAdapter.componentBinders)

        componentAdapter.header = model.feedHeader
        // Clearing first leaves the sticky toast below as the loader's only child.
        componentAdapter.firstPageLoader.clearChildren()

        componentAdapter.firstPageLoader.addChild(
            ViewComponent(
                StickyToastView(viewContext)
            ).apply {
                withVerticalMarginRes(R.dimen.space8)
                setHorizontalAlignment(1)

                (wrappedView as StickyToastView).apply {
                    // The loading text is resolved from resources and upper-cased.
                    title = this@FeedComposite.resolveString(R.string.feed_loading_latest).uppercase()
                    toggleSpinner(true)
                    style = ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT)
                }
            }
        )

        componentAdapter.footer = model.feedFooter

        // The same layout manager is given to the recycler and kept for rerenderVisibleCards.
        layoutManager = LinearLayoutManager(rootView.context)

        recyclerComponent.apply {
            model.adapter = componentAdapter
            model.layoutManager = layoutManager
            model.itemDecorator = FeedDecoration(this@FeedComposite.model.feedModel)
            model.emptyStateComponent = this@FeedComposite.model.emptyStateComponent
            model.emptyStateAlignment = (this@FeedComposite.model).emptyStateAlignment

            // Paired with topScrollTriggerAsPercent, this limit is read as a percentage.
            model.topScrollTriggerLimit = 100
            model.topScrollTriggerAsPercent = true
            model.enableNestedScrolling = true

            model.onScrollFromTopListener = ScrollFromTopListener(this@FeedComposite, 6)
            model.onScrollListener = RecyclerScrollListener(this@FeedComposite, 0)
            model.onRefreshListener = RefreshListener(recyclerComponent, this@FeedComposite, 15)
        }

        // Added only after its model is fully set up, so the first render sees the adapter and
        // listeners.
        addComponent(recyclerComponent)
    }

    fun refresh() {
        recyclerComponent.model.signalOnRefresh()
    }

    fun refreshEmptyState() {
        // The recycler model keeps its own copy from setup, so a changed empty state must be
        // copied over again.
        recyclerComponent.model.emptyStateComponent = model.emptyStateComponent
        recyclerComponent.model.emptyStateAlignment = (model).emptyStateAlignment
        recyclerComponent.model.markDirty()
    }

    fun rerenderVisibleCards() {
        // Only data rows in the visible range are redrawn, and header, loader and footer positions
        // are skipped.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        for (i in first..last) {
            if (componentAdapter.isDataItem(i)) {
                componentAdapter.notifyItemChanged(i)
            }
        }
    }

    fun showAllCaughtUpBadge() {
        recyclerComponent.model.apply {
            floatingBadgeText = MNString.fromStringRes(R.string.caught_up).withUpperCase()
            showFloatingBadgeSpinner = false

            shouldShowFloatingBadge = true
            markDirty()
        }

        // The coroutine runs on this component's lifecycleScope and gets this composite, so its
        // work is tied to that lifecycle.
        lifecycleScope.launch(block = CaughtUpBadgeCoroutine(this))
    }

    fun showLoadingLatestBadge() {
        recyclerComponent.model.apply {
            floatingBadgeText = MNString.fromStringRes(R.string.feed_loading_latest).withUpperCase()
            showFloatingBadgeSpinner = true

            shouldShowFloatingBadge = true
            markDirty()
        }
    }

    fun showNewActivityBadge(onClick: MNAction) {
        recyclerComponent.model.apply {
            floatingBadgeText = MNString.fromStringRes(R.string.new_activity).withUpperCase()
            showFloatingBadgeSpinner = false
            // Only this badge sets an icon and click handler, and the other show methods never
            // reset them, so both stay in the model afterward.
            floatingBadgeIconRes = R.drawable.ic_arrow_up
            floatingBadgeClickHandler = onClick

            shouldShowFloatingBadge = true
            markDirty()
        }
    }

    fun toggleScrollIntercept(enable: Boolean) {
        recyclerComponent.toggleTouchIntercept(enable)
    }

    companion object
}
