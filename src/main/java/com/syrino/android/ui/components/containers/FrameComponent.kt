/*
 * Holds at most one child component and mirrors it into the inflated FrameLayout. fill clears the
 * frame, adds the child's newly created view and renders it. Setting a child before the view
 * exists only stores it, and onCreateView fills the frame later. A later setChild refills the
 * frame at once.
 */
package com.syrino.android.ui.components.containers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A frame holding one child component, e.g. to give it a background or padding of its own. */
class FrameComponent(model: FrameModel = FrameModel()) : BaseComponent<FrameComponent, FrameModel>(model) {

    var child: BaseComponent<*, *>? = null
        private set

    private var frame: FrameLayout? = null

    fun setChild(component: BaseComponent<*, *>?): FrameComponent {
        // The old child is detached only when a different component replaces it.
        if (child !== component) child?.detachView()
        child = component
        frame?.let { fill(it) }
        return this
    }

    override fun releaseView() {
        child?.releaseView()
        // Clearing the frame keeps later setChild calls from filling a released view.
        frame = null
        super.releaseView()
    }

    override fun onCreateView(context: Context): View {
        val root = ComponentFrameBinding.inflate(LayoutInflater.from(context)).root
        frame = root
        fill(root)
        return root
    }

    private fun fill(root: FrameLayout) {
        root.removeAllViews()
        val component = child ?: return
        root.addView(component.createView(root.context))
        component.render()
    }
}
