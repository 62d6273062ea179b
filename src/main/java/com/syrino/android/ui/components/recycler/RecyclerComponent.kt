package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A scrolling list (a RecyclerView) showing its model's adapter with its layout manager (a
 * vertical list when none is set). It takes the height left in its parent, so it is meant for
 * screens whose body does not scroll.
 */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model)
{
    /** The list's RecyclerView; built (with the component's view) on first use. */
    val recycler: RecyclerView
        get() = rootView as RecyclerView

    val isRecyclerRefreshing: Boolean
        get() = model.isRefreshing

    /** Shows ([refreshing] true) or stops showing that the list is being refreshed. */
    fun toggleRecyclerRefreshing(refreshing: Boolean)
    {
        model.isRefreshing = refreshing
        model.markDirty()
    }

    override fun onCreateView(context: Context): View = RecyclerView(context).apply {
        layoutManager = model.layoutManager ?: LinearLayoutManager(context)
        adapter = model.adapter
    }

    override fun onRender(view: View)
    {
        val list = view as RecyclerView
        val layoutManager = model.layoutManager
        if (layoutManager != null && list.layoutManager !== layoutManager) list.layoutManager = layoutManager
        if (list.adapter !== model.adapter) list.adapter = model.adapter
        list.isNestedScrollingEnabled = model.isNestedScrollingEnabled
        model.itemDecorator?.takeIf { list.itemDecorationCount == 0 }?.let { list.addItemDecoration(it) }
    }

    /** Frees the adapter and layout manager, so a list built later can take them. */
    override fun releaseView()
    {
        (view as? RecyclerView)?.apply {
            adapter = null
            layoutManager = null
        }
        super.releaseView()
    }

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
}
