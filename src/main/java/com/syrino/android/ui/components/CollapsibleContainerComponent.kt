package com.syrino.android.ui.components

import actions.ViewClickAction
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A titled section that opens and closes: tapping its header shows or hides its child components,
 * with a fade (see ViewClickAction kind 22).
 */
class CollapsibleContainerComponent(model: CollapsibleContainerModel) :
    BaseComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {

    private var binding: ComponentCollapsibleContainerBinding? = null
    private val children = mutableListOf<BaseComponent<*, *>>()

    /** The section's views; built with the view when needed. */
    val b: ComponentCollapsibleContainerBinding
        get() = binding ?: ComponentCollapsibleContainerBinding.bind(rootView).also { binding = it }

    /** Appends [child] to the section's content and returns it. */
    fun <C : BaseComponent<*, *>> addChild(child: C): C {
        children.add(child)
        binding?.let { child.addTo(it.expandedContainer) }
        return child
    }

    fun clearChildren() {
        children.forEach { it.releaseView() }
        children.clear()
        binding?.expandedContainer?.removeAllViews()
    }

    /** Shows the title and the open or closed mark from the model. */
    fun reRenderHeader() {
        val views = binding ?: return
        val context = views.root.context
        views.collapsibleTitle.text = model.title
        views.collapsibleTitle.setTextColor(MNColor.textPrimaryColor.getColor(context))
        views.collapsibleChevron.text = if (model.isExpanded()) "\u25B4" else "\u25BE"
        views.collapsibleChevron.setTextColor(MNColor.textTertiaryColor.getColor(context))
    }

    override fun releaseView() {
        children.forEach { it.releaseView() }
        binding = null
        super.releaseView()
    }

    override fun onCreateView(context: Context): View {
        val views = ComponentCollapsibleContainerBinding.inflate(LayoutInflater.from(context))
        binding = views
        children.forEach { it.addTo(views.expandedContainer) }
        views.collapsibleHeader.setOnClickListener {
            model.toggleExpanded()
            ViewClickAction(this, 22).run()
        }
        return views.root
    }

    override fun onRender(view: View) {
        reRenderHeader()
        if (!model.pendingExpandCollapseAnimation) {
            b.expandedContainer.visibility = if (model.isExpanded()) View.VISIBLE else View.GONE
        }
    }
}
