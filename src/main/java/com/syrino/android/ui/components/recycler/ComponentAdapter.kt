package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.ViewGroup
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import kotlinx.coroutines.CoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a list of components in a RecyclerView, one per row: an optional [header], the
 * [firstPageLoader] while a paged list loads its first page, the data rows, an optional [footer].
 * The data rows are the components given, or (made with [create]) one per item of a paged list,
 * built by the binder registered in [componentBinders] for the item's class.
 */
open class ComponentAdapter(components: List<BaseComponent<*, *>> = emptyList()) :
    RecyclerView.Adapter<ComponentViewHolder>() {

    private val components = components.toMutableList()
    /** The paged list's items as they are now; null for an adapter of given components. */
    private var source: (() -> List<*>)? = null
    private val built = java.util.IdentityHashMap<Any, BaseComponent<*, *>>()
    private var loadingFirstPage = false

    /** Builds the component of a paged list's item, by the item's class (or a superclass). */
    val componentBinders: MutableMap<Class<*>, (Any) -> BaseComponent<*, *>> = LinkedHashMap()

    /** The rows above the data; shown while it holds any component. */
    var header: ContainerComponent = ContainerComponent(ContainerModel())
        set(value) { field = value; notifyDataSetChanged() }

    /** The rows under the data; shown while it holds any component. */
    var footer: ContainerComponent = ContainerComponent(ContainerModel())
        set(value) { field = value; notifyDataSetChanged() }

    private val hasHeader: Boolean
        get() = header.childComponents.isNotEmpty()

    private val hasFooter: Boolean
        get() = footer.childComponents.isNotEmpty()

    /** Shown under the header while a paged list has no items and loads its first page. */
    val firstPageLoader = ContainerComponent(ContainerModel())

    /** The data rows, in order. */
    val items: List<BaseComponent<*, *>>
        get() = source?.invoke()?.map { item -> built.getOrPut(item) { bind(item!!) } } ?: components.toList()

    private val binders = mutableListOf<ComponentBinder<Any?>>()

    /** Builds the component of each paged-list item that [binder] can bind (before [componentBinders]). */
    @Suppress("UNCHECKED_CAST")
    fun registerComponentBinder(binder: ComponentBinder<*>) {
        binders.add(binder as ComponentBinder<Any?>)
        notifyDataSetChanged()
    }

    private fun bind(item: Any): BaseComponent<*, *> {
        binders.firstOrNull { it.canBind(item) }?.let { binder ->
            return binder.createComponent().also { binder.populateComponent(it, item) }
        }
        var type: Class<*>? = item.javaClass
        while (type != null) componentBinders[type]?.let { return it(item) } ?: run { type = type!!.superclass }
        throw IllegalStateException("No binder for ${item.javaClass.name}")
    }

    private val dataStart: Int
        get() = (if (hasHeader) 1 else 0) + (if (showsLoader) 1 else 0)

    private val showsLoader: Boolean
        get() = loadingFirstPage && source?.invoke()?.size == 0

    /** Shows ([loading] true) the first-page loader while the paged list is empty. */
    fun setLoadingFirstPage(loading: Boolean) {
        loadingFirstPage = loading
        notifyDataSetChanged()
    }

    /** Hides the first-page loader, e.g. when the list stops loading. */
    fun clearLoadingFlags() = setLoadingFirstPage(false)

    /** The row of data item [index]. */
    fun getAdapterIndex(index: Int): Int = dataStart + index

    /** Whether row [position] shows a data item (not the header, loader or footer). */
    fun isDataItem(position: Int): Boolean = position - dataStart in 0 until dataCount

    private val dataCount: Int
        get() = source?.invoke()?.size ?: components.size

    /** Forgets the built component of [item], so it is built again from the item. */
    fun rebuild(item: Any) {
        built.remove(item)
    }

    fun setComponents(components: List<BaseComponent<*, *>>) {
        this.components.clear()
        this.components.addAll(components)
        notifyDataSetChanged()
    }

    fun addComponent(component: BaseComponent<*, *>) {
        components.add(component)
        notifyItemInserted(getAdapterIndex(components.lastIndex))
    }

    /** Removes [component]; does nothing when it is not shown. */
    fun removeComponent(component: BaseComponent<*, *>) {
        val index = components.indexOf(component)
        if (index < 0) return
        components.removeAt(index)
        notifyItemRemoved(getAdapterIndex(index))
    }

    /** Redraws every row, then runs [onSuccess]; the rows are already here, so [onError] is not called. */
    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        notifyDataSetChanged()
        onSuccess.run()
    }

    fun getComponent(position: Int): BaseComponent<*, *> = when {
        position == 0 && hasHeader -> header
        showsLoader && position == dataStart - 1 -> firstPageLoader
        isDataItem(position) -> items[position - dataStart]
        else -> footer
    }

    override fun getItemCount(): Int = dataStart + dataCount + (if (hasFooter) 1 else 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder =
        ComponentViewHolder.create(parent.context)

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        holder.bind(getComponent(position))
    }

    override fun onViewRecycled(holder: ComponentViewHolder) {
        holder.unbind()
    }

    companion object {
        /** An adapter showing the items of [source], a paged list, one component per item. */
        @JvmStatic
        fun create(scope: CoroutineScope, source: SimpleIndexablePageableModel<*>, context: Context): ComponentAdapter =
            ComponentAdapter().also { it.source = { source.items } }

        /** An adapter showing the members [loader] has loaded so far, one component per member. */
        @JvmStatic
        fun create(scope: CoroutineScope, loader: PeopleExplorerLoader, context: Context): ComponentAdapter =
            ComponentAdapter().also { it.source = { loader.members } }
    }
}
