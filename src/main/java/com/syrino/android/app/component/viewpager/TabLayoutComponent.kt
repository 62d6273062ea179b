package com.syrino.android.app.component.viewpager

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The tabs over a view pager. */
class TabLayoutComponent(model: Model = Model()) : Component<TabLayoutComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
