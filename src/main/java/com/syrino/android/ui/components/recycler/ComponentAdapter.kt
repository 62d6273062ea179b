package com.syrino.android.ui.components.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a list of components in a RecyclerView, one per row. */
open class ComponentAdapter(components: List<BaseComponent<*, *>> = emptyList()) :
    RecyclerView.Adapter<ComponentViewHolder>() {

    private val components = components.toMutableList()

    /** The components shown, in order. */
    val items: List<BaseComponent<*, *>>
        get() = components.toList()

    fun setComponents(components: List<BaseComponent<*, *>>) {
        this.components.clear()
        this.components.addAll(components)
        notifyDataSetChanged()
    }

    fun addComponent(component: BaseComponent<*, *>) {
        components.add(component)
        notifyItemInserted(components.lastIndex)
    }

    /** Removes [component]; does nothing when it is not shown. */
    fun removeComponent(component: BaseComponent<*, *>) {
        val index = components.indexOf(component)
        if (index < 0) return
        components.removeAt(index)
        notifyItemRemoved(index)
    }

    /** Redraws every row, then runs [onSuccess]; the rows are already here, so [onError] is not called. */
    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        notifyDataSetChanged()
        onSuccess.run()
    }

    fun getComponent(position: Int): BaseComponent<*, *> = components[position]

    override fun getItemCount(): Int = components.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder =
        ComponentViewHolder.create(parent.context)

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun onViewRecycled(holder: ComponentViewHolder) {
        holder.unbind()
    }
}
