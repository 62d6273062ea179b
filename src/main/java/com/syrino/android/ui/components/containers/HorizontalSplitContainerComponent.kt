package com.syrino.android.ui.components.containers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.dimenPx
import com.syrino.android.ui.components.dpToPx
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A row split into columns (left, optional centre, right), each holding one component, e.g. Back
 * and Next buttons, or a label and its value. The model says how wide each column is.
 */
class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model) {

    var leftComponent: BaseComponent<*, *>? = null
        private set
    var centerComponent: BaseComponent<*, *>? = null
        private set
    var rightComponent: BaseComponent<*, *>? = null
        private set

    private var onRenderComplete: MNAction? = null

    /** The x of the left column's right edge on screen, once laid out. */
    var leftContainerRightEdge: Int = 0
        private set

    /** The x of the right column's left edge on screen, once laid out. */
    var rightContainerLeftEdge: Int = 0
        private set

    /** The width of the screen in pixels. */
    val screenWidth: Int
        get() = viewContext.resources.displayMetrics.widthPixels

    fun setLeftComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        if (leftComponent !== component) leftComponent?.detachView()
        leftComponent = component
        rebuild()
        return this
    }

    fun setCenterComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        if (centerComponent !== component) centerComponent?.detachView()
        centerComponent = component
        rebuild()
        return this
    }

    fun setRightComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        if (rightComponent !== component) rightComponent?.detachView()
        rightComponent = component
        rebuild()
        return this
    }

    /** Puts [component] alone in the row: the centre and right columns are emptied. */
    fun setLeftComponentOnly(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent {
        setCenterComponent(null)
        setRightComponent(null)
        return setLeftComponent(component)
    }

    /** Empties all the columns. */
    fun clearComponentAndViews(): HorizontalSplitContainerComponent {
        listOf(leftComponent, centerComponent, rightComponent).forEach { it?.detachView() }
        leftComponent = null
        centerComponent = null
        rightComponent = null
        rebuild()
        return this
    }

    /** Runs [action] after each layout of the row, when the column edges are known. */
    fun setOnRenderComplete(action: MNAction?): HorizontalSplitContainerComponent {
        onRenderComplete = action
        return this
    }

    override fun releaseView() {
        listOf(leftComponent, centerComponent, rightComponent).forEach { it?.releaseView() }
        super.releaseView()
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        val onLayout = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!isAttachedToWindow) return
                // Told only when the column edges moved, so a listener that changes other views
                // does not start an endless round of layouts.
                if (measureEdges(this@apply)) onRenderComplete?.run()
            }
        }
        // On the window's observer only while the row is in the window, so a row taken off or
        // released leaves no listener (holding it and this component) behind there.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = v.viewTreeObserver.addOnGlobalLayoutListener(onLayout)
            override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalLayoutListener(onLayout)
        })
    }

    override fun onViewCreated(view: View) {
        fill(view as LinearLayout)
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        val context = view.context
        row.background = background(context)
        if (model.internalPaddingRes != 0) {
            val pad = dimenPx(context, model.internalPaddingRes)
            row.setPadding(pad, pad, pad, pad)
        }
        row.layoutParams?.let {
            val height = if (model.height > 0) model.height else ViewGroup.LayoutParams.WRAP_CONTENT
            if (it.height != height) {
                it.height = height
                row.layoutParams = it
            }
        }
        fill(row)
    }

    private fun background(context: Context): GradientDrawable? {
        val color = model.backgroundColor
        if (color == null && model.style == HorizontalSplitContainerModel.Style.NONE) return null
        return GradientDrawable().apply {
            setColor(color?.getColor(context) ?: 0)
            val r = dpToPx(context, 8).toFloat()
            when (model.style) {
                HorizontalSplitContainerModel.Style.CARD -> cornerRadius = r
                HorizontalSplitContainerModel.Style.CARD_TOP_ONLY -> cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
                HorizontalSplitContainerModel.Style.NONE -> Unit
            }
        }
    }

    private fun rebuild() {
        (view as? LinearLayout)?.let { fill(it) }
    }

    /** Lays the columns out again from the current components and model. */
    private fun fill(row: LinearLayout) {
        val context = row.context
        row.removeAllViews()
        val weights = model.columnWeights()
        val columns = listOf(leftComponent, centerComponent, rightComponent)
        var first = true
        columns.forEachIndexed { index, component ->
            // The centre column exists only when it has a component.
            if (index == 1 && component == null) return@forEachIndexed
            if (!first && model.showDivider) row.addView(divider(context))
            first = false
            val slot = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            if (index == 2) model.customRightComponentBgColor?.let { slot.setBackgroundColor(it) }
            val weight = weights[index]
            val params = if (weight > 0) {
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight.toFloat())
            } else {
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            row.addView(slot, params)
            component?.addTo(slot)
        }
    }

    private fun divider(context: Context): View = View(context).apply {
        setBackgroundColor(MNColor.borderColor.getColor(context))
        layoutParams = LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            val margin = dimenPx(context, model.dividerVerticalMarginRes)
            topMargin = margin
            bottomMargin = margin
        }
    }

    /** Updates the column edges; true when they changed. */
    private fun measureEdges(row: LinearLayout): Boolean {
        val before = leftContainerRightEdge to rightContainerLeftEdge
        val slots = (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<LinearLayout>()
        val location = IntArray(2)
        slots.firstOrNull()?.let {
            it.getLocationOnScreen(location)
            leftContainerRightEdge = location[0] + it.width
        }
        slots.lastOrNull()?.let {
            it.getLocationOnScreen(location)
            rightContainerLeftEdge = location[0]
        }
        return before != (leftContainerRightEdge to rightContainerLeftEdge)
    }
}
