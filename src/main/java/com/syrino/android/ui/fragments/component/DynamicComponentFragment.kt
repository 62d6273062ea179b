package com.syrino.android.ui.fragments.component

import android.graphics.Rect
import android.widget.ScrollView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A component screen whose body changes while it is shown and which follows its scrolling: it can
 * tell whether a component is on screen, scroll to one, and report the scroll position.
 */
abstract class DynamicComponentFragment : FullComponentFragment() {

    private var scrollListener: MNConsumer<Int>? = null

    /** Told the body's vertical scroll position, in pixels, whenever it scrolls. */
    fun setScrollListener(listener: MNConsumer<Int>?) {
        scrollListener = listener
        bodyScrollView?.let { attachScrollListener(it) }
    }

    override fun onScrollViewCreated(scrollView: ScrollView) {
        attachScrollListener(scrollView)
    }

    private fun attachScrollListener(scrollView: ScrollView) {
        val listener = scrollListener
        if (listener == null) {
            scrollView.setOnScrollChangeListener(null)
        } else {
            scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ -> listener.accept(scrollY) }
        }
    }

    /** True when some of [component]'s view is on screen inside the body. */
    fun isWithinScrollBounds(component: BaseComponent<*, *>): Boolean {
        val view = component.view ?: return false
        // The visible rect is clipped by every parent, the ScrollView included.
        return view.isShown && view.getLocalVisibleRect(Rect())
    }

    /** Scrolls the body so that [component]'s view is at the top, as far as the body can scroll. */
    fun scrollToComponent(component: BaseComponent<*, *>) {
        val scroll = bodyScrollView ?: return
        val view = component.view ?: return
        val offset = Rect()
        view.getDrawingRect(offset)
        scroll.offsetDescendantRectToMyCoords(view, offset)
        scroll.smoothScrollTo(0, offset.top)
    }

    fun scrollToBottom() {
        val scroll = bodyScrollView ?: return
        scroll.post { scroll.fullScroll(ScrollView.FOCUS_DOWN) }
    }
}
