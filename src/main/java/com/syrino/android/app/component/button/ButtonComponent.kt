package com.syrino.android.app.component.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Button
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.ui.components.textIn
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A Button showing its model's label in the model's style; disabled buttons are dimmed and ignore taps. */
class ButtonComponent(model: ButtonModel) : BaseComponent<ButtonComponent, ButtonModel>(model) {

    /** The anchor was applied at the last render. */
    private var wasAnchored = false

    /** The button's behaviour (enabled state, handler): its model. */
    fun behavior(): ButtonModel = model

    override fun onCreateView(context: Context): View = Button(context).apply {
        isAllCaps = false
        setOnClickListener { if (model.isEnabled) model.onClickHandler?.accept(model) }
    }

    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams {
        val anchor = model.horizontalAnchor ?: return super.createLayoutParams(context)
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { gravity = anchor.gravity }
    }

    override fun onRender(view: View) {
        val button = view as Button
        // An anchored button is only as wide as its label and sits where the anchor says; one whose
        // anchor was cleared fills its row again.
        val anchor = model.horizontalAnchor
        (view.layoutParams as? LinearLayout.LayoutParams)?.takeIf { anchor != null || wasAnchored }?.let { params ->
            val wanted = createLayoutParams(view.context)
            if (params.width != wanted.width || params.gravity != wanted.gravity) {
                params.width = wanted.width
                params.gravity = wanted.gravity
                view.layoutParams = params
            }
        }
        wasAnchored = anchor != null
        val context = view.context
        val style = model.componentStyle
        // A theme, when set, replaces the main colour of filled styles.
        val theme = model.themeContext
        val main = (if (theme != null && !style.isOutlined && !style.isTextOnly) theme.linkColor else style.mainColor).getColor(context)
        button.text = model.buttonText.textIn(context)
        val icon = model.iconResId.takeIf { it != 0 }?.let { context.getDrawable(it) }
        val right = model.iconAlignment == HorizontalAlignment.RIGHT
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(if (right) null else icon, null, if (right) icon else null, null)
        button.isEnabled = model.isEnabled && !model.isBusy()
        button.alpha = if (model.isEnabled) 1f else 0.4f
        val density = context.resources.displayMetrics.density
        button.background = GradientDrawable().apply {
            cornerRadius = 8 * density
            if (style.isTextOnly) {
                setColor(0)
            } else if (style.isOutlined) {
                setColor(0)
                setStroke(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt(), main)
            } else {
                setColor(main)
            }
        }
        button.setTextColor(ColorStateList.valueOf(style.textColor.getColor(context)))
        button.setTypeface(null, if (style.isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}
