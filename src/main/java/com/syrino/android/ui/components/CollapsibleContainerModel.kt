package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [CollapsibleContainerComponent]: its header title and whether it is expanded. */
class CollapsibleContainerModel : BaseComponentModel<CollapsibleContainerModel>() {

    var title: String = ""
        private set

    private var expanded: Boolean = false

    /** True between a toggle and the expansion event it leads to (see signalExpansionEvent). */
    var pendingExpandCollapseAnimation: Boolean = false
        private set

    /** Told whether the container is now expanded, after each toggle. */
    var onExpansionChanged: MNConsumer<Boolean>? = null
        private set

    fun isExpanded(): Boolean = expanded

    fun setTitle(title: String): CollapsibleContainerModel {
        this.title = title
        markDirty()
        return this
    }

    /** Sets the state without an animation or an expansion event. */
    fun setExpanded(expanded: Boolean): CollapsibleContainerModel {
        this.expanded = expanded
        pendingExpandCollapseAnimation = false
        markDirty()
        return this
    }

    /** Flips the state; the change is animated and then signalled (see signalExpansionEvent). */
    fun toggleExpanded(): CollapsibleContainerModel {
        expanded = !expanded
        pendingExpandCollapseAnimation = true
        return this
    }

    /** Tells the expansion listener the current state and clears the pending animation. */
    fun signalExpansionEvent() {
        pendingExpandCollapseAnimation = false
        onExpansionChanged?.accept(expanded)
    }

    fun setOnExpansionChanged(listener: MNConsumer<Boolean>?): CollapsibleContainerModel {
        onExpansionChanged = listener
        return this
    }
}
