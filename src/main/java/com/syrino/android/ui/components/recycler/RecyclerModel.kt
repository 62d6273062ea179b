package com.syrino.android.ui.components.recycler

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [RecyclerComponent]: the adapter and layout manager of its list. */
class RecyclerModel : BaseComponentModel<RecyclerModel>()
{
    var adapter: RecyclerView.Adapter<*>? = null

    var layoutManager: RecyclerView.LayoutManager? = null

    var itemDecorator: RecyclerView.ItemDecoration? = null
    var onScrollListener: RecyclerView.OnScrollListener? = null

    /** Shown over the list while its adapter has no rows, at [emptyStateAlignment] (0 top, 1 centre, 2 bottom). */
    var emptyStateComponent: BaseComponent<*, *>? = null
    var emptyStateAlignment: Int = 1

    /** How far the list scrolls before [onScrollFromTopListener] hears it left the top: pixels, or a percentage of the list's height. */
    var topScrollTriggerLimit: Int = 0
    var topScrollTriggerAsPercent: Boolean = false
    /** Gets true when the list scrolled past the limit, false when it came back. */
    var onScrollFromTopListener: MNConsumer<Boolean>? = null
    var enableNestedScrolling: Boolean = true

    /** Runs when the list is pulled down from its top (or [signalOnRefresh] is called). */
    var onRefreshListener: MNAction? = null

    // The badge floating over the list's top.
    var shouldShowFloatingBadge: Boolean = false
    var floatingBadgeText: MNString? = null
    var showFloatingBadgeSpinner: Boolean = false
    var floatingBadgeIconRes: Int = 0
    var floatingBadgeClickHandler: MNAction? = null

    fun signalOnRefresh() {
        isRefreshing = true
        markDirty()
        onRefreshListener?.run()
    }

    fun signalOnFloatingBadgeClick() {
        floatingBadgeClickHandler?.run()
    }

    /**
     * Whether pulling the list down asks for a refresh. The list has no pull gesture in this
     * build, so this only records the screen's wish.
     */
    var isSwipeToRefreshEnabled: Boolean = false
        private set

    /** True while the list shows it is being refreshed. */
    var isRefreshing: Boolean = false

    /** The rows of a list whose adapter builds its rows by position. */
    var itemCount: Int = 0

    fun setAdapter(adapter: RecyclerView.Adapter<*>?): RecyclerModel
    {
        this.adapter = adapter
        return markDirty()
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?): RecyclerModel
    {
        this.layoutManager = layoutManager
        return markDirty()
    }

    fun setItemDecorator(decorator: RecyclerView.ItemDecoration?): RecyclerModel
    {
        itemDecorator = decorator
        return markDirty()
    }

    fun setEnableNestedScrolling(enabled: Boolean): RecyclerModel
    {
        enableNestedScrolling = enabled
        return markDirty()
    }

    /** The list fills the height left in its parent (as it always does here). */
    fun setMatchParentHeight(): RecyclerModel = self

    fun setOnRefreshListener(listener: () -> Unit): RecyclerModel
    {
        onRefreshListener = MNAction { listener() }
        return setSwipeToRefreshEnabled(true)
    }

    fun setSwipeToRefreshEnabled(enabled: Boolean): RecyclerModel
    {
        isSwipeToRefreshEnabled = enabled
        return self
    }

    /** The list shows its adapter's items again. */
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }
}
