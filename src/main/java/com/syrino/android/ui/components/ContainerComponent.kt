package com.syrino.android.ui.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout

/** A vertical box of child components, plain, boxed or drawn as a rounded card. */
class ContainerComponent(model: ContainerModel) : Component<ContainerModel>(model) {

    enum class Style {
        /** No frame: only the model's background colour, if it has one. */
        NONE,

        /** The model's background colour, square corners. */
        BOX,

        /** The model's background colour with rounded corners. */
        CARD,
    }

    private var style: Style = Style.NONE
    private val children = mutableListOf<Component<*>>()

    fun setStyle(style: Style): ContainerComponent {
        this.style = style
        render()
        return this
    }

    /** Appends [child] to the box and returns it. */
    fun <C : Component<*>> addChild(child: C): C {
        children.add(child)
        (view as? LinearLayout)?.let { child.addTo(it) }
        return child
    }

    fun clearChildren() {
        children.forEach { it.releaseView() }
        children.clear()
        (view as? LinearLayout)?.removeAllViews()
    }

    override fun releaseView() {
        children.forEach { it.releaseView() }
        super.releaseView()
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        children.forEach { it.addTo(this) }
    }

    override fun onRender(view: View) {
        val context = view.context
        val color = model.backgroundColor
        view.background = when {
            style == Style.NONE && color == null -> null
            else -> GradientDrawable().apply {
                setColor(color?.getColor(context) ?: 0)
                cornerRadius = if (style == Style.CARD) dpToPx(context, 8).toFloat() else 0f
            }
        }
        val handler = model.onClickHandler
        if (handler != null) view.setOnClickListener { handler.accept(model) } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }
}
