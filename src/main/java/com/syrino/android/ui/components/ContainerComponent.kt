package com.syrino.android.ui.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A vertical box of child components, plain, boxed or drawn as a rounded card. */
open class ContainerComponent(model: ContainerModel) : BaseComponent<ContainerComponent, ContainerModel>(model) {

    enum class Style {
        /** No frame: only the model's background colour, if it has one. */
        NONE,

        /** The model's background colour, square corners. */
        BOX,

        /** The model's background colour with rounded corners. */
        CARD,

        /** The model's background colour with the model's own corner radius. */
        CUSTOM,
    }

    var style: Style = Style.NONE
        set(value) {
            field = value
            render()
        }

    /** True when the box is only as wide as its content (else it fills its row). */
    private var wrapContent: Boolean = false
    private val children = mutableListOf<BaseComponent<*, *>>()

    /** The child components, in order. */
    val childComponents: List<BaseComponent<*, *>>
        get() = children.toList()

    fun setStyle(style: Style): ContainerComponent {
        this.style = style
        return this
    }

    /** Makes the box only as wide as its content; place it with [setHorizontalAnchor]. */
    fun setAsWrapContent(): ContainerComponent {
        wrapContent = true
        (view?.layoutParams as? ViewGroup.LayoutParams)?.let {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view?.layoutParams = it
        }
        return this
    }

    /** Where the box sits across its row (a android.view.Gravity value, e.g. CENTER_HORIZONTAL). */
    fun setHorizontalAnchor(gravity: Int): ContainerComponent = setHorizontalAlignment(gravity)

    /** Appends [child] to the box and returns the box. */
    fun addChild(child: BaseComponent<*, *>): ContainerComponent {
        children.add(child)
        (view as? LinearLayout)?.let { child.addTo(it) }
        return this
    }

    /** Takes [child] out of the box; does nothing when it is not in it. */
    fun removeChild(child: BaseComponent<*, *>) {
        if (children.remove(child)) child.detachView()
    }

    /** Empties the box; the children keep their views, so adding them again is cheap. */
    fun clearChildren() {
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

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        if (model.fixedHeight > 0) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, model.fixedHeight)
        } else if (model.isMatchParentHeight) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        } else if (wrapContent) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            super.createLayoutParams(context)
        }

    override fun onRender(view: View) {
        val context = view.context
        val color = model.backgroundColor
        val border = model.borderColor
        view.background = when {
            style == Style.NONE && color == null && border == null -> null
            else -> GradientDrawable().apply {
                setColor(color?.getColor(context) ?: 0)
                border?.let { setStroke(dpToPx(context, 1), it.getColor(context)) }
                cornerRadius = when (style) {
                    Style.CARD -> dpToPx(context, 8).toFloat()
                    Style.CUSTOM -> dimenPx(context, model.cornerRadius).toFloat()
                    else -> 0f
                }
            }
        }
        (view as? ViewGroup)?.let {
            it.clipChildren = model.clipComponents
            it.clipToPadding = model.clipComponents
        }
        val handler = model.onClickHandler
        if (handler != null) view.setOnClickListener { handler.accept(model) } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }

    companion object {
        /** A plain box with no background. */
        @JvmStatic
        fun create(): ContainerComponent = ContainerComponent(ContainerModel())

        /** A square-cornered box. */
        @JvmStatic
        fun createBox(): ContainerComponent = ContainerComponent(ContainerModel()).setStyle(Style.BOX)

        /** A white card with rounded corners. */
        @JvmStatic
        fun createCard(): ContainerComponent = ContainerComponent(ContainerModel().setWhiteColor()).setStyle(Style.CARD)

        /** The white card, under the name the invite screens call it by. */
        @JvmStatic
        fun createWhiteCard(): ContainerComponent = createCard()
    }
}
