package com.syrino.android.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A header with child components under it that are built only when first opened. Tapping the
 * header opens or closes them; [expandState] tells how the children were last shown.
 */
class AccordionHostComponent(model: AccordionHostModel) : BaseComponent<AccordionHostComponent, AccordionHostModel>(model) {

    private val children = mutableListOf<BaseComponent<*, *>>()
    private var header: TextView? = null
    private var container: LinearLayout? = null

    /**
     * COLLAPSED (0); EXPANDING (1) or EXPANDING_RESTORED (3), both opened with an animation; or
     * EXPANDED (2), opened at once.
     */
    var expandState: Int = COLLAPSED

    /** The box holding the children; built with the view when needed. */
    val childContainer: LinearLayout
        get() = container ?: (rootView as LinearLayout).getChildAt(1) as LinearLayout

    /** Appends [child] to the hidden children; it is built when the accordion opens. */
    fun <C : BaseComponent<*, *>> addChild(child: C): C {
        children.add(child)
        if (expandState != COLLAPSED) container?.let { child.addTo(it) }
        return child
    }

    /** Builds the children's views in the box and renders them from their models. */
    override fun renderAndPopulate() {
        val box = childContainer
        box.removeAllViews()
        children.forEach { it.addTo(box) }
    }

    /** Closes the accordion, hiding its children. */
    fun collapse() {
        expandState = COLLAPSED
        container?.visibility = View.GONE
        render()
    }

    /** Opens the accordion at once. */
    fun expand() {
        expandState = EXPANDED
        renderAndPopulate()
        childContainer.visibility = View.VISIBLE
        render()
    }

    override fun releaseView() {
        children.forEach { it.releaseView() }
        header = null
        container = null
        super.releaseView()
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val pad = dpToPx(context, 12)
            setPadding(0, pad, 0, pad)
            setOnClickListener { if (expandState == COLLAPSED) expand() else collapse() }
        }
        header = title
        addView(title)
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = if (expandState == COLLAPSED) View.GONE else View.VISIBLE
        }
        container = box
        addView(box)
        if (expandState != COLLAPSED) children.forEach { it.addTo(box) }
    }

    override fun onRender(view: View) {
        header?.apply {
            text = model.title + if (expandState == COLLAPSED) "  \u25BE" else "  \u25B4"
            setTextColor(MNColor.textPrimaryColor.getColor(view.context))
        }
    }

    companion object {
        const val COLLAPSED = 0
        const val EXPANDING = 1
        const val EXPANDED = 2
        const val EXPANDING_RESTORED = 3
    }
}
