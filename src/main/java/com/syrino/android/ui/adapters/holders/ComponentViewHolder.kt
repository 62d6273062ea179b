package com.syrino.android.ui.adapters.holders

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A RecyclerView row that shows one component; rebinding puts another component's view in it. */
class ComponentViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container) {

    /** The component shown, or null before the first bind. */
    var component: BaseComponent<*, *>? = null
        private set

    /** Shows [component] in this row, in place of the one shown before. */
    fun bind(component: BaseComponent<*, *>) {
        if (this.component === component && component.view?.parent === container) {
            component.render()
            return
        }
        container.removeAllViews()
        this.component = component
        component.addTo(container)
    }

    /** Takes the component's view out of this row, so the component can be shown elsewhere. */
    fun unbind() {
        container.removeAllViews()
        component = null
    }

    companion object {
        /** An empty full-width row for [parent]. */
        @JvmStatic
        fun create(context: Context): ComponentViewHolder = ComponentViewHolder(
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
        )
    }
}
