/*
 * Each smoothScrollToPosition call starts a fresh LinearSmoothScroller aimed at the position;
 * state is ignored and the layout is never reversed.
 */
package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A list layout whose scrolls to a position glide, [speedFactor] times slower than the default. */
class SmoothScrollLinearLayoutManager(context: Context, orientation: Int, private val speedFactor: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            // The base value is milliseconds per pixel, so multiplying slows the glide: with
            // speedFactor 3 a scroll lasts three times as long.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) * speedFactor
        }.apply { targetPosition = position })
    }
}
