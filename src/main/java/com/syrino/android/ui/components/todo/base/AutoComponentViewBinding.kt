package com.syrino.android.ui.components.todo.base

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of [component]'s view, made by [bind] from its root view on first read and
 * made again once the component has a new view.
 */
class AutoComponentViewBinding<T : Any>(
    private val component: BaseComponent<*, *>,
    private val bind: (View) -> T,
) : ReadOnlyProperty<Any?, T> {

    private var boundView: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val root = component.rootView
        binding?.let { if (boundView === root) return it }
        return bind(root).also {
            binding = it
            boundView = root
        }
    }
}
