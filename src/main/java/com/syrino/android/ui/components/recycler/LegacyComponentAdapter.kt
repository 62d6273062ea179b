package com.syrino.android.ui.components.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A RecyclerView adapter whose rows are components built by the subclass, with
 * createComponent(position), when each row is bound; components are not kept for rows off screen.
 */
abstract class LegacyComponentAdapter : RecyclerView.Adapter<ComponentViewHolder>() {

    /** The component of the row at [position]. */
    abstract fun createComponent(position: Int): BaseComponent<*, *>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder =
        ComponentViewHolder.create(parent.context)

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        holder.bind(createComponent(position))
    }

    override fun onViewRecycled(holder: ComponentViewHolder) {
        holder.component?.releaseView()
        holder.unbind()
    }
}
