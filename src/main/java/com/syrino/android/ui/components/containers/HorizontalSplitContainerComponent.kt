package com.syrino.android.ui.components.containers

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component

/** A row split into two equal halves, each holding one component (e.g. Back and Next buttons). */
class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    Component<HorizontalSplitContainerModel>(model) {

    private var left: Component<*>? = null
    private var right: Component<*>? = null

    fun setLeftComponent(component: Component<*>?): HorizontalSplitContainerComponent {
        left?.releaseView()
        left = component
        rebuild()
        return this
    }

    fun setRightComponent(component: Component<*>?): HorizontalSplitContainerComponent {
        right?.releaseView()
        right = component
        rebuild()
        return this
    }

    override fun releaseView() {
        left?.releaseView()
        right?.releaseView()
        super.releaseView()
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        fill(this)
    }

    private fun rebuild() {
        (view as? LinearLayout)?.let { fill(it) }
    }

    private fun fill(row: LinearLayout) {
        row.removeAllViews()
        listOf(left, right).forEach { half ->
            val slot = LinearLayout(row.context).apply { orientation = LinearLayout.VERTICAL }
            row.addView(slot, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            half?.addTo(slot)
        }
    }
}
