package com.syrino.android.ui.components.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A RecyclerView adapter whose rows are components, built when each row is bound (components are
 * not kept for rows off screen): by the subclass's createComponent(position), or else by the
 * registered [ComponentBinder] that can bind the row's item (items none can bind are left out).
 */
abstract class LegacyComponentAdapter : RecyclerView.Adapter<ComponentViewHolder>() {

    private val binders = mutableListOf<ComponentBinder<Any?>>()
    private var source: Iterable<*> = emptyList<Any>()
    private var items: List<Pair<Any?, ComponentBinder<Any?>>> = emptyList()

    /** The component of the row at [position]. */
    open fun createComponent(position: Int): BaseComponent<*, *> {
        val (item, binder) = items[position]
        return binder.createComponent().also { binder.populateComponent(it, item) }
    }

    override fun getItemCount(): Int = items.size

    @Suppress("UNCHECKED_CAST")
    fun registerComponentBinder(binder: ComponentBinder<*>) {
        binders.add(binder as ComponentBinder<Any?>)
        withData(source)
    }

    /** Shows the items of [data], as they are now. */
    @SuppressLint("NotifyDataSetChanged")
    fun withData(data: Iterable<*>): LegacyComponentAdapter {
        source = data
        items = data.mapNotNull { item -> binders.firstOrNull { it.canBind(item) }?.let { item to it } }
        notifyDataSetChanged()
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder =
        ComponentViewHolder.create(parent.context)

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        holder.bind(createComponent(position))
    }

    override fun onViewRecycled(holder: ComponentViewHolder) {
        holder.component?.releaseView()
        holder.unbind()
    }

    companion object {
        /** An adapter over [data]'s items, each row made by the registered binder that can bind it. */
        @JvmStatic
        fun create(owner: Any, data: Iterable<*>, context: Context): LegacyComponentAdapter =
            object : LegacyComponentAdapter() {}.withData(data)
    }
}

/** Makes and fills the rows of the items of type [T] it can bind. */
interface ComponentBinder<T> {
    fun createComponent(): BaseComponent<*, *>
    fun canBind(data: T): Boolean
    fun populateComponent(component: BaseComponent<*, *>, data: T)
}
