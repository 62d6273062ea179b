/*
 * Builds a single-line EditText filled with the model's choice text and hands each finished edit
 * to a CallbackDispatcher bound to this component.
 */
package com.syrino.android.features.content.polls.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.dispatch3.CallbackDispatcher
import com.syrino.android.ui.components.Component

/** The field where one answer of a poll is typed; each change is stored in the model's choice. */
class PollChoiceComponent(model: PollChoiceModel) : Component<PollChoiceModel>(model) {

    override fun onCreateView(context: Context): View = EditText(context).apply {
        isSingleLine = true
        // The text is set before the watcher is added, so filling it in is not reported as an
        // edit.
        setText(model.choice.text)
        val onChange = CallbackDispatcher(this@PollChoiceComponent, 25)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only afterTextChanged forwards, once per edit, with the Editable already holding the
            // new text.
            override fun afterTextChanged(s: Editable) = onChange.accept(s)
        })
    }
}
