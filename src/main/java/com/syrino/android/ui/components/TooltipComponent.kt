/*
 * Inflates the bubble and wires its switch so that a tap writes the new choice into the model's
 * toggle and then calls the handler. Each render paints the colours and text, shows or hides the
 * switch row, and shifts the bubble sideways. Placement uses translationX rather than margins: the
 * layout params centre the view, and the offset comes from either an absolute x or a share of the
 * width.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A speech-bubble label (e.g. "Save 20%"), optionally with a switch, placed across the screen by its model. */
class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {

    private var binding: ComponentTooltipBinding? = null

    override fun onCreateView(context: Context): View {
        val b = ComponentTooltipBinding.inflate(LayoutInflater.from(context))
        binding = b
        b.tooltipToggle.setOnClickListener {
            // A tap is ignored when the model has no toggle.
            val toggle = model.toggle ?: return@setOnClickListener
            // The toggle object is changed in place, so the handler receives it already holding
            // the new choice.
            toggle.isRightSelected = b.tooltipToggle.isChecked
            model.onToggleHandler?.accept(toggle)
        }
        return b.root
    }

    /**
     * Because the bubble wraps its content and is centred, translationX is measured from the
     * centre.
     */
    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { gravity = Gravity.CENTER_HORIZONTAL }

    override fun onRender(view: View) {
        val b = binding ?: return
        val context = view.context
        val dark = model.isDarkMode
        val textColor = if (dark) 0xFF1A1A1C.toInt() else 0xFFFFFFFF.toInt()
        b.root.background = GradientDrawable().apply {
            cornerRadius = dpToPx(context, 12).toFloat()
            setColor(if (dark) 0xFFFFFFFF.toInt() else 0xFF2E7D32.toInt())
        }
        b.tooltipText.text = model.text.textIn(context)
        b.tooltipText.setTextColor(textColor)
        val toggle = model.toggle
        b.tooltipToggleRow.visibility = if (toggle == null) View.GONE else View.VISIBLE
        if (toggle != null) {
            b.tooltipToggleLabel.text = toggle.leftLabel.textIn(context)
            b.tooltipToggleLabel.setTextColor(textColor)
            b.tooltipToggleRightLabel.text = toggle.rightLabel.textIn(context)
            b.tooltipToggleRightLabel.setTextColor(textColor)
            // The model is the source of the checked state, and the switch is brought in line with
            // it.
            if (b.tooltipToggle.isChecked != toggle.isRightSelected) b.tooltipToggle.isChecked = toggle.isRightSelected
        }
        // Before layout the parent's width is 0, so the display width is used instead.
        val parentWidth = (view.parent as? View)?.width ?: 0
        val width = if (parentWidth > 0) parentWidth else context.resources.displayMetrics.widthPixels
        // With xPosition 300 in a 1000 px parent, the offset is 300 − 500 = −200. Without
        // xPosition, a leftMarginPercent of 0.1 gives −100, which moves the bubble left.
        view.translationX = model.xPosition?.let { it - width / 2f } ?: (-model.leftMarginPercent * width)
    }
}
