package com.syrino.android.ui.components.todo.base

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.contexts.MBApplication

/**
 * A component made of other components, stacked in a vertical box. Subclasses add their parts in
 * onSetupComponents() (once the box exists), and fill them from the model in onPopulateView(),
 * which runs on every render.
 */
abstract class BaseCompositeComponent<C : BaseCompositeComponent<C, M>, M : BaseComponentModel<*>>(model: M) :
    BaseComponent<C, M>(model), LifecycleOwner {

    /** The lifecycle of the activity showing the composite, so its coroutines end with it. */
    override val lifecycle: Lifecycle
        get() = ((view?.context ?: MBApplication.getMainActivity()) as? LifecycleOwner ?: MBApplication.getMainActivity()).lifecycle

    private val components = mutableListOf<BaseComponent<*, *>>()
    private var populating = false

    /** The parts added with addComponent, in order. */
    val childComponents: List<BaseComponent<*, *>>
        get() = components.toList()

    /** Adds the composite's parts; [rootView] exists when this runs. */
    protected open fun onSetupComponents() {}

    /** Appends [component] to the box and returns it. */
    fun <T : BaseComponent<*, *>> addComponent(component: T): T {
        if (component !in components) components.add(component)
        (view as? LinearLayout)?.let { component.addTo(it) }
        return component
    }

    /** Takes [component] out of the box. */
    fun removeComponent(component: BaseComponent<*, *>) {
        if (components.remove(component)) component.releaseView()
    }

    /** Takes every part out of the box; their views are kept, so adding them again is cheap. */
    fun clearAllComponents() {
        components.clear()
        (view as? LinearLayout)?.removeAllViews()
    }

    override fun releaseView() {
        components.forEach { it.releaseView() }
        super.releaseView()
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    override fun onViewCreated(view: View) {
        onSetupComponents()
        components.forEach { component ->
            if (component.view?.parent == null) component.addTo(view as LinearLayout)
        }
    }

    override fun onRender(view: View) {
        // A part that re-renders this composite while it is being filled does not start another pass.
        if (populating) return
        populating = true
        try {
            onRenderLayout()
            onPopulateView()
        } finally {
            populating = false
        }
    }
}
