package com.syrino.android.app.component.edit

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.callbacks3.EditComponentListener
import app.callbacks3.EditFieldViewUpdater
import app.callbacks3.ViewBindingSupplier
import com.redmadrobot.inputmask.helper.Mask
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/**
 * A text field (res/layout/component_edit.xml): its model's text under a hint that gives way to a
 * floating label once something is typed, a right icon (e.g. clear), the characters left, and the
 * model's left message (e.g. an error) and right message (e.g. a link) under it. Typing goes
 * through EditComponentListener (pattern check, mask, counter) to the model; focus and the
 * keyboard's action key are reported to the model.
 */
class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {

    private var boundViews: ComponentEditBinding? = null

    /** The field's views, bound once its view is created (ViewBindingSupplier 0). */
    val binding: ComponentEditBinding
        get() = boundViews ?: (ViewBindingSupplier(this, 0)() as ComponentEditBinding).also { boundViews = it }

    /** True while EditComponentListener rewrites the text itself (e.g. to the mask's format). */
    var ignoreTextChanges = false

    /** True while the floating label shows instead of the hint. */
    var isFloatVisible = false

    private var maskFormat: String? = null
    private var mask: Mask? = null

    /** The mask of the model's [EditModel.inputMaskFormat]; null when it has none. */
    val inputMask: Mask?
        get() {
            if (maskFormat != model.inputMaskFormat) {
                maskFormat = model.inputMaskFormat
                mask = maskFormat?.let { Mask(it) }
            }
            return mask
        }

    override fun getLayoutResource(): Int = R.layout.component_edit

    override fun onInitializeLayout(view: View) {
        model.themeContext = themeContext
        val field = binding.fieldInput
        field.id = View.generateViewId()
        EditComponentListener(this, 2).accept(model)
        EditComponentListener(this, 0).accept(model)
        field.doAfterTextChanged { EditComponentListener(this, 3).accept(it) }
        field.setOnFocusChangeListener { _, hasFocus -> model.onFocusChanged(hasFocus) }
        field.setOnEditorActionListener { v, actionId, event ->
            model.editorActionHandler?.invoke(v, actionId, event) ?: false
        }
        binding.fieldIconRight.setOnClickListener {
            if (model.rightIconBehavior == EditComponentRightIconBehavior.CLEAR_INPUT) field.setText("")
        }
        binding.fieldMessageRight.setOnClickListener { model.rightMessageHandler?.run() }
    }

    override fun onRender(view: View) {
        val context = view.context
        val style = model.currentStyle
        val field = binding.fieldInput

        if (field.inputType != model.inputType || field.imeOptions != model.imeOptions.action || field.isFocusable != model.isEnabled) {
            EditComponentListener(this, 2).accept(model)
            // A password type switches to a monospace font; every field keeps the same one.
            field.typeface = Typeface.DEFAULT
        }
        if (field.text.toString() != model.text) EditComponentListener(this, 1).accept(model)
        val hint = model.hint.textIn(context)
        binding.fieldHint.text = hint
        binding.fieldFloatLabel.text = hint
        field.contentDescription = hint
        binding.fieldHint.visibility = if (field.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        field.isEnabled = model.isEnabled
        field.setTextColor(style.textColor.getColor(context))
        binding.fieldHint.setTextColor(style.hintColor.getColor(context))
        binding.fieldFloatLabel.setTextColor(style.hintColor.getColor(context))
        field.background = GradientDrawable().apply {
            setColor(style.backgroundColor.getColor(context))
            cornerRadius = dp(context, 8).toFloat()
            setStroke(dp(context, 1), style.borderColor.getColor(context))
        }
        EditFieldViewUpdater(this, 1)(binding.fieldIconRight)
        binding.fieldIconRight.visibility =
            if (model.rightIconBehavior.iconResId != null && !field.text.isNullOrBlank()) View.VISIBLE else View.GONE
        if (model.showInputLimit && model.hasInputLimit) {
            binding.fieldInputLimit.visibility = View.VISIBLE
            EditFieldViewUpdater(this, 0)(binding.fieldInputLimit)
        }

        val left = model.leftMessageText.textIn(context)
        binding.fieldMessageLeft.apply {
            text = left
            setTextColor(style.messageColor.getColor(context))
            visibility = if (left.isBlank()) View.INVISIBLE else View.VISIBLE
        }
        val right = model.rightMessageText.textIn(context)
        binding.fieldMessageRight.apply {
            text = right
            setTextColor(style.rightMessageColor.getColor(context))
            visibility = if (right.isBlank()) View.GONE else View.VISIBLE
            isClickable = model.rightMessageHandler != null
        }
        binding.fieldMessages.visibility =
            if (left.isBlank() && right.isBlank() && binding.fieldInputLimit.visibility != View.VISIBLE) View.GONE else View.VISIBLE

        if (model.focusRequested) {
            model.focusRequested = false
            field.requestFocus()
        }
    }

    /** The field was asked to take the keyboard focus. */
    fun onFocusRequested() {
        model.requestFocus()
    }

    override fun releaseView() {
        super.releaseView()
        boundViews = null
    }

    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
