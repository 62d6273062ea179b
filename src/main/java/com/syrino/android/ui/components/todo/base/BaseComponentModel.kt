package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.callbacks.MNConsumer

/**
 * The state a [BaseComponent] shows. [M] is the model's own type, so the setters here chain on the
 * concrete model. Changes re-render the components built on this model; markDirty() re-renders
 * them explicitly.
 */
abstract class BaseComponentModel<M : BaseComponentModel<M>> {

    private var components: MutableList<BaseComponent<*, *>>? = null

    /** True while the component is hidden and takes no room. */
    var isGone: Boolean = false
        private set

    /** True while the component is hidden but keeps its room. */
    var isInvisible: Boolean = false
        private set

    private var busy: Boolean = false

    private var busyHandlers: MutableList<MNConsumer<Boolean>>? = null

    @Suppress("UNCHECKED_CAST")
    protected val self: M
        get() = this as M

    internal fun attach(component: BaseComponent<*, *>) {
        val list = components ?: ArrayList<BaseComponent<*, *>>(1).also { components = it }
        if (component !in list) list.add(component)
    }

    /** Hides the component; it takes no room until show() is called. */
    fun gone(): M = toggleGone(true)

    /** Shows a component hidden by gone() or invisible(). */
    fun show(): M {
        isInvisible = false
        return toggleGone(false)
    }

    fun toggleGone(gone: Boolean): M {
        isGone = gone
        markDirty()
        return self
    }

    /** Hides the component but keeps its room in the layout. */
    fun invisible(): M {
        isInvisible = true
        markDirty()
        return self
    }

    /** True while the component shows that work for it is in progress. */
    fun isBusy(): Boolean = busy

    fun markBusy(): M = markBusy(true)

    /** Shows ([busy] true) or stops showing that work for the component is in progress. */
    fun markBusy(busy: Boolean): M {
        if (this.busy != busy) {
            this.busy = busy
            markDirty()
            busyHandlers?.toList()?.forEach { it.accept(busy) }
        }
        return self
    }

    fun markIdle(): M = markBusy(false)

    /** [handler] gets the new busy state each time it changes. */
    fun addOnBusyHandler(handler: MNConsumer<Boolean>): M {
        val list = busyHandlers ?: mutableListOf<MNConsumer<Boolean>>().also { busyHandlers = it }
        list.add(handler)
        return self
    }

    fun removeOnBusyHandler(handler: MNConsumer<Boolean>): M {
        busyHandlers?.remove(handler)
        return self
    }

    /** Re-renders every component built on this model. */
    open fun markDirty(): M {
        components?.toList()?.forEach { it.render() }
        return self
    }
}
