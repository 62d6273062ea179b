package com.syrino.android.ui.components.recycler

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [RecyclerComponent]: the adapter and layout manager of its list. */
class RecyclerModel : BaseComponentModel<RecyclerModel>()
{
    var adapter: RecyclerView.Adapter<*>? = null
        private set

    var layoutManager: RecyclerView.LayoutManager? = null
        private set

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

    /** Spacing put between the rows; null for none. */
    var itemDecorator: RecyclerView.ItemDecoration? = null
        private set

    var isNestedScrollingEnabled: Boolean = true
        private set

    /** Run when the list is pulled down to refresh it. */
    var onRefreshListener: (() -> Unit)? = null
        private set

    fun setItemDecorator(decorator: RecyclerView.ItemDecoration?): RecyclerModel
    {
        itemDecorator = decorator
        return markDirty()
    }

    fun setEnableNestedScrolling(enabled: Boolean): RecyclerModel
    {
        isNestedScrollingEnabled = enabled
        return markDirty()
    }

    /** The list fills the height left in its parent (as it always does here). */
    fun setMatchParentHeight(): RecyclerModel = self

    fun setOnRefreshListener(listener: () -> Unit): RecyclerModel
    {
        onRefreshListener = listener
        return setSwipeToRefreshEnabled(true)
    }

    fun setSwipeToRefreshEnabled(enabled: Boolean): RecyclerModel
    {
        isSwipeToRefreshEnabled = enabled
        return self
    }
}
