/*
 * Wraps an existing view so it can be placed like any other component. Creating the view returns
 * that same view, taken out of any earlier parent, and rendering attaches the model's tap handler.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Puts a ready-made Android view (e.g. a BadgeView or an IconView) among components. */
class ViewComponent(model: ViewComponentModel) : BaseComponent<ViewComponent, ViewComponentModel>(model) {

    constructor(view: View) : this(ViewComponentModel(view))

    /** The view shown. */
    @get:JvmName("wrappedViewValue")
    val wrappedView: View
        get() = model.view

    fun getWrappedView(): View = wrappedView

    /**
     * A view can have only one parent, so adding it elsewhere without this removal would throw.
     */
    override fun onCreateView(context: Context): View {
        (wrappedView.parent as? ViewGroup)?.removeView(wrappedView)
        return wrappedView
    }

    override fun onRender(view: View) {
        val handler = model.onClickHandler
        // A null handler leaves any earlier click listener in place.
        if (handler != null) view.setOnClickListener { handler.accept(model) }
    }
}
