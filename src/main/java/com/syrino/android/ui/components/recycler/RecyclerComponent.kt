package com.syrino.android.ui.components.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A scrolling list (a RecyclerView) showing its model's adapter with its layout manager (a
 * vertical list when none is set), with the model's floating badge under its rows and its empty
 * state while the adapter has no rows. Pulling the list down from its top asks for a refresh. It
 * takes the height left in its parent, so it is meant for screens whose body does not scroll.
 */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model)
{
    /** The list's RecyclerView; built (with the component's view) on first use. */
    val recycler: RecyclerView
        get() = (rootView as ViewGroup).getChildAt(0) as RecyclerView

    private val badge: TextView
        get() = (rootView as ViewGroup).getChildAt(1) as TextView

    private val emptyHolder: FrameLayout
        get() = (rootView as ViewGroup).getChildAt(2) as FrameLayout

    private var scrolledAway = false
    private var pullStartY = -1f

    /** The list shows its last row to the end. */
    val isScrolledToBottom: Boolean
        get() = !recycler.canScrollVertically(1)

    /** The list shows its first row from the top. */
    val isScrolledToTop: Boolean
        get() = !recycler.canScrollVertically(-1)

    val isRecyclerRefreshing: Boolean
        get() = model.isRefreshing

    /** Shows ([refreshing] true) or stops showing that the list is being refreshed. */
    fun toggleRecyclerRefreshing(refreshing: Boolean)
    {
        model.isRefreshing = refreshing
        model.markDirty()
    }

    /** Lets the list take vertical scrolls ([enable]) or leaves them to the view being touched. */
    fun toggleTouchIntercept(enable: Boolean)
    {
        recycler.isNestedScrollingEnabled = enable && model.enableNestedScrolling
        recycler.parent.requestDisallowInterceptTouchEvent(!enable)
    }

    fun populateView() = render()

    fun renderLayout() = render()

    /** Lays the empty state out again, e.g. after the header above it changed. */
    fun applyEmptyStatePaddings() = render()

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(context: Context): View = FrameLayout(context).apply {
        addView(RecyclerView(context).apply {
            layoutManager = model.layoutManager ?: LinearLayoutManager(context)
            adapter = model.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = onListScrolled(recyclerView)
            })
            // Seen before the rows take the touch, so a pull that starts on a row counts too.
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(list: RecyclerView, event: MotionEvent) = false.also { onListTouched(list, event) }
            })
        })
        addView(TextView(context).apply { setOnClickListener { model.signalOnFloatingBadgeClick() } },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                         Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        addView(FrameLayout(context))
    }

    private fun onListScrolled(list: RecyclerView)
    {
        val limit = if (model.topScrollTriggerAsPercent) list.height * model.topScrollTriggerLimit / 100 else model.topScrollTriggerLimit
        val away = list.computeVerticalScrollOffset() > limit
        if (away != scrolledAway)
        {
            scrolledAway = away
            model.onScrollFromTopListener?.accept(away)
        }
    }

    /** A pull down of a quarter of the list's height, started at its top, asks for a refresh. */
    private fun onListTouched(list: RecyclerView, event: MotionEvent)
    {
        when (event.actionMasked)
        {
            MotionEvent.ACTION_DOWN -> pullStartY = if (list.canScrollVertically(-1)) -1f else event.y
            MotionEvent.ACTION_UP -> if (pullStartY >= 0 && event.y - pullStartY > list.height / 4 && !model.isRefreshing)
                model.signalOnRefresh()
        }
    }

    override fun onRender(view: View)
    {
        val list = recycler
        val layoutManager = model.layoutManager
        if (layoutManager != null && list.layoutManager !== layoutManager) list.layoutManager = layoutManager
        if (list.adapter !== model.adapter) list.adapter = model.adapter
        model.itemDecorator?.let { if (list.itemDecorationCount == 0) list.addItemDecoration(it) }
        model.onScrollListener?.let { list.removeOnScrollListener(it); list.addOnScrollListener(it) }
        list.isNestedScrollingEnabled = model.enableNestedScrolling
        badge.visibility = if (model.shouldShowFloatingBadge) View.VISIBLE else View.GONE
        badge.text = model.floatingBadgeText?.get(view.context) ?: ""
        badge.setCompoundDrawablesWithIntrinsicBounds(if (model.showFloatingBadgeSpinner) 0 else model.floatingBadgeIconRes, 0, 0, 0)
        badge.measure(0, 0)
        list.setPadding(0, 0, 0, if (model.shouldShowFloatingBadge) badge.measuredHeight else 0)
        val empty = model.emptyStateComponent
        val isEmpty = empty != null && (model.adapter?.itemCount ?: 0) == 0
        emptyHolder.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty && empty!!.view?.parent !== emptyHolder)
        {
            emptyHolder.removeAllViews()
            val gravity = when (model.emptyStateAlignment) { 0 -> Gravity.TOP; 2 -> Gravity.BOTTOM; else -> Gravity.CENTER }
            emptyHolder.addView(empty.createView(view.context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        }
    }

    /** Frees the adapter and layout manager, so a list built later can take them. */
    override fun releaseView()
    {
        (view as? ViewGroup)?.let {
            (it.getChildAt(0) as RecyclerView).apply {
                adapter = null
                layoutManager = null
            }
        }
        super.releaseView()
    }

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
}
