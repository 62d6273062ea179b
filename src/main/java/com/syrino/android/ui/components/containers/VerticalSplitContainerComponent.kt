/*
 * Holds two child components and places each one's view in the top or bottom slot of an inflated
 * split layout. Each setter swaps in a new child, detaches the previous one if it differs, and
 * calls fill. fill only acts once onCreateView has stored a binding, so children set before the
 * view exists show up when it is created. releaseView releases both children's views and drops the
 * binding, so later setters just store the child until the view is made again.
 */
package com.syrino.android.ui.components.containers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A box split into a top and a bottom part, each holding one component. */
class VerticalSplitContainerComponent(model: VerticalSplitContainerModel = VerticalSplitContainerModel()) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model) {

    var topComponent: BaseComponent<*, *>? = null
        private set
    var bottomComponent: BaseComponent<*, *>? = null
        private set

    private var binding: ComponentSplitContainerVerticalBinding? = null

    fun setTopComponent(component: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        // Only a different component is detached. Setting the same one again keeps it, and fill
        // then clears both slots and adds the current children back.
        if (topComponent !== component) topComponent?.detachView()
        topComponent = component
        fill()
        return this
    }

    fun setBottomComponent(component: BaseComponent<*, *>?): VerticalSplitContainerComponent {
        if (bottomComponent !== component) bottomComponent?.detachView()
        bottomComponent = component
        fill()
        return this
    }

    override fun releaseView() {
        topComponent?.releaseView()
        bottomComponent?.releaseView()
        binding = null
        super.releaseView()
    }

    override fun onCreateView(context: Context): View {
        val b = ComponentSplitContainerVerticalBinding.inflate(LayoutInflater.from(context))
        binding = b
        fill()
        return b.root
    }

    private fun fill() {
        // Before onCreateView or after releaseView there is no binding, so nothing is drawn.
        val b = binding ?: return
        // Both slots are emptied first so that a replaced or null child's view does not stay in
        // place.
        b.splitTop.removeAllViews()
        b.splitBottom.removeAllViews()
        topComponent?.addTo(b.splitTop)
        bottomComponent?.addTo(b.splitBottom)
    }
}
