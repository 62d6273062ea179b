package com.syrino.android.ui.components

/**
 * The state a [Component] shows. Setters change the state and re-render the components built on
 * this model; markDirty() re-renders them explicitly.
 */
abstract class ComponentModel {

    private var components: MutableList<Component<*>>? = null

    /** True while the component is hidden and takes no room. */
    var isGone: Boolean = false
        private set

    internal fun attach(component: Component<*>) {
        val list = components ?: ArrayList<Component<*>>(1).also { components = it }
        if (component !in list) list.add(component)
    }

    /** Hides the component; it takes no room until show() is called. */
    fun gone() = toggleGone(true)

    fun show() = toggleGone(false)

    fun toggleGone(gone: Boolean) {
        isGone = gone
        markDirty()
    }

    /** Re-renders every component built on this model. */
    open fun markDirty(): ComponentModel {
        components?.toList()?.forEach { it.render() }
        return this
    }
}
