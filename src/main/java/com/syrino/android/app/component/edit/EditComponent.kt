package com.syrino.android.app.component.edit

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/**
 * A text field: an EditText showing its model's text, hint and keyboard, with the model's left
 * message (e.g. an error) and right message (e.g. a link) under it. Typing, focus and the
 * keyboard's action key are reported to the model.
 */
class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {

    private var editText: EditText? = null
    private var leftMessage: TextView? = null
    private var rightMessage: TextView? = null

    override fun onCreateView(context: Context): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 0, 0, dp(context, 8))
        }
        val padding = dp(context, 12)

        val field = EditText(context).apply {
            id = View.generateViewId()
            setSingleLine(true)
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    model.onTextTyped(s?.toString().orEmpty())
                }
            })
            setOnFocusChangeListener { _, hasFocus -> model.onFocusChanged(hasFocus) }
            setOnEditorActionListener { view, actionId, event ->
                model.editorActionHandler?.invoke(view, actionId, event) ?: false
            }
        }
        root.addView(field, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val messages = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(context, 4), 0, 0)
        }
        val left = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
        val right = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            gravity = Gravity.END
            setOnClickListener { model.rightMessageHandler?.run() }
        }
        messages.addView(left, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        messages.addView(right, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(messages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        editText = field
        leftMessage = left
        rightMessage = right
        return root
    }

    override fun onRender(view: View) {
        val field = editText ?: return
        val context = view.context
        val style = model.currentStyle

        if (field.inputType != model.inputType) {
            field.inputType = model.inputType
            // A password type switches to a monospace font; every field keeps the same one.
            field.typeface = Typeface.DEFAULT
        }
        field.imeOptions = model.imeOptions?.imeAction ?: EditorInfo.IME_ACTION_UNSPECIFIED
        field.filters = if (model.inputLimit > 0) arrayOf(InputFilter.LengthFilter(model.inputLimit)) else arrayOf()
        val hint = model.hint.textIn(context)
        field.hint = hint
        field.contentDescription = hint
        if (field.text.toString() != model.text) {
            field.setText(model.text)
            field.setSelection(field.text.length)
        }
        field.isEnabled = model.isEnabled()
        field.setTextColor(style.textColor.getColor(context))
        field.setHintTextColor(style.hintColor.getColor(context))
        field.background = GradientDrawable().apply {
            setColor(style.backgroundColor.getColor(context))
            cornerRadius = dp(context, 8).toFloat()
            setStroke(dp(context, 1), style.borderColor.getColor(context))
        }

        leftMessage?.apply {
            val message = model.leftMessageText.textIn(context)
            text = message
            setTextColor(style.messageColor.getColor(context))
            visibility = if (message.isBlank()) View.INVISIBLE else View.VISIBLE
        }
        rightMessage?.apply {
            val message = model.rightMessageText.textIn(context)
            text = message
            setTextColor(style.rightMessageColor.getColor(context))
            visibility = if (message.isBlank()) View.GONE else View.VISIBLE
            isClickable = model.rightMessageHandler != null
        }
        (leftMessage?.parent as? View)?.visibility =
            if (model.leftMessageText.textIn(context).isBlank() && model.rightMessageText.textIn(context).isBlank()) View.GONE
            else View.VISIBLE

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
        editText = null
        leftMessage = null
        rightMessage = null
    }

    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
