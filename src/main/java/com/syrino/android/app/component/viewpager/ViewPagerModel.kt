package com.syrino.android.app.component.viewpager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ViewPagerComponent]: its page adapter, orientation and whether pages swipe. */
class ViewPagerModel : BaseComponentModel<ViewPagerModel>() {

    var adapter: RecyclerView.Adapter<*>? = null
        private set

    var canSwipePages: Boolean = true
        private set

    @ViewPager2.Orientation
    var orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL
        private set

    fun setAdapter(adapter: RecyclerView.Adapter<*>?): ViewPagerModel {
        this.adapter = adapter
        markDirty()
        return this
    }

    /** False leaves page changes to code only (setCurrentItem). */
    fun setCanSwipePages(canSwipe: Boolean): ViewPagerModel {
        canSwipePages = canSwipe
        markDirty()
        return this
    }

    fun setOrientation(@ViewPager2.Orientation orientation: Int): ViewPagerModel {
        this.orientation = orientation
        markDirty()
        return this
    }
}
