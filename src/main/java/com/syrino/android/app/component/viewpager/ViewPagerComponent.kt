package com.syrino.android.app.component.viewpager

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A ViewPager2 of pages; it takes all the height left in the screen body. */
class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model) {

    /** The pager, once its view is built. */
    val viewPagerLayout: ViewPager2?
        get() = view as? ViewPager2

    override fun onCreateView(context: Context): View = ViewPager2(context).apply { id = View.generateViewId() }

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)

    override fun onRender(view: View) {
        val pager = view as ViewPager2
        if (pager.adapter !== model.adapter) pager.adapter = model.adapter
        pager.isUserInputEnabled = model.canSwipePages
        if (pager.orientation != model.orientation) pager.orientation = model.orientation
    }
}
