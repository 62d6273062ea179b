package com.syrino.android.ui.components

import actions.ViewClickAction
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A text field. A tap on it takes the focus and tells the click listener (see ViewClickAction
 * kind 25), unless the field is disabled or its text is being set from code.
 */
class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {

    private var clickListener: MNBiConsumer<LegacyEditComponent, Boolean>? = null

    /** Told about taps on the field, with whether the tap came with a long press. */
    fun setClickListener(listener: MNBiConsumer<LegacyEditComponent, Boolean>?): LegacyEditComponent {
        clickListener = listener
        return this
    }

    /** Tells the click listener (if any) about a tap; [isLongPress] says whether it was a long press. */
    fun invokeClickListener(isLongPress: Boolean) {
        clickListener?.accept(this, isLongPress)
    }

    /** Moves the focus to the field. */
    fun requestFocus(): Boolean = view?.requestFocus() ?: false

    override fun onCreateView(context: Context): View = EditText(context).apply {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                model.onUserText(s?.toString().orEmpty())
            }
        })
        setOnClickListener { ViewClickAction(this@LegacyEditComponent, 25).run() }
        setOnLongClickListener {
            if (!model.areEventsSuspended() && model.isEnabled()) invokeClickListener(true)
            true
        }
    }

    override fun onRender(view: View) {
        val field = view as EditText
        val context = view.context
        if (field.text.toString() != model.text) field.setText(model.text)
        field.hint = model.hint
        field.isEnabled = model.isEnabled()
        field.setTextColor(MNColor.textPrimaryColor.getColor(context))
        field.setHintTextColor(MNColor.textTertiaryColor.getColor(context))
    }
}
