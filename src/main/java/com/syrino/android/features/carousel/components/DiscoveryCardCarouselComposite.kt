package com.syrino.android.features.carousel.components

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.syrino.android.ui.components.ComponentModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A horizontally scrolling row of discovery cards. */
class DiscoveryCardCarouselComposite(model: Model = Model()) :
    BaseComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselComposite.Model>(model) {

    /** The carousel's state: whether it keeps the touches it gets from the screen around it. */
    class Model : ComponentModel() {

        /** True while the carousel keeps horizontal drags from the scrolling screen around it. */
        var interceptsTouch: Boolean = true
            private set

        /** [intercept] true makes the carousel keep the drags it gets; false lets the screen have them. */
        fun signalOnInterceptTouch(intercept: Boolean) {
            interceptsTouch = intercept
        }
    }

    override fun onCreateView(context: Context): View = object : HorizontalScrollView(context) {
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            parent?.requestDisallowInterceptTouchEvent(model.interceptsTouch)
            return super.onInterceptTouchEvent(ev)
        }
    }.apply {
        isHorizontalScrollBarEnabled = false
        addView(LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL })
    }
}
