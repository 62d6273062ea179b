/*
 * A settings row whose view tree is built once in onCreateView and refreshed from the model in
 * onRender. Tapping the header toggles the model's isExpanded flag, which swaps the value text for
 * the editor. Save copies the field's text into the model and then either closes the editor at
 * once when no save handler is set, or hands that handler a callback. The callback closes the
 * editor on true and only logs on false, so a failed save leaves the editor open with the typed
 * text.
 */
package com.syrino.android.features.settings.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn
import timber.log.Timber

/**
 * A settings row showing a title and its value; tapping it opens an editor with a text field and
 * a Save button.
 */
class SettingsEditComponent(model: SettingsEditModel) : BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padH = SettingsViews.dp(context, 16)
        val padV = SettingsViews.dp(context, 12)
        setPadding(padH, padV, padH, padV)
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Weight 1 lets the title take the free width, pushing the value to the right edge.
            addView(SettingsViews.text(context, 15f).apply { id = ID_TITLE }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(SettingsViews.text(context, 15f).apply { id = ID_VALUE })
            // The tap only flips the flag and marks the model dirty; onRender does the showing and
            // hiding.
            setOnClickListener {
                model.isExpanded = !model.isExpanded
                model.markDirty()
            }
        }
        addView(header)
        val editor = LinearLayout(context).apply {
            id = ID_EDITOR
            orientation = LinearLayout.VERTICAL
            addView(EditText(context).apply { id = ID_INPUT })
            addView(Button(context).apply {
                id = ID_SAVE
                isAllCaps = false
                setText(R.string.ui_settings_edit_save)
            })
        }
        addView(editor)
        // The field is found once here and captured by the Save listener.
        val input = editor.requireViewById<EditText>(ID_INPUT)
        editor.requireViewById<Button>(ID_SAVE).setOnClickListener { save(input.text.toString()) }
    }

    private fun save(text: String) {
        // The text is stored before the handler runs, so the handler can read it from the model.
        model.inputText = text
        // Without a save handler, Save just keeps the text and closes the editor.
        val onSave = model.onEditSave ?: run {
            model.isExpanded = false
            model.markDirty()
            return
        }
        onSave.accept(MNConsumer { saved ->
            if (saved) {
                model.isExpanded = false
                model.markDirty()
            } else {
                // On failure the flag is left true, so the editor stays open.
                Timber.w("Saving %s failed", model.title)
            }
        })
    }

    override fun onRender(view: View) {
        val context = view.context
        view.requireViewById<TextView>(ID_TITLE).apply {
            text = model.title.textIn(context)
            setTextColor(MNColor.textPrimaryColor.getColor(context))
        }
        view.requireViewById<TextView>(ID_VALUE).apply {
            text = model.inputText
            setTextColor(MNColor.textTertiaryColor.getColor(context))
            // The value is hidden while the editor is open, so it does not show next to the field.
            visibility = if (model.isExpanded) View.GONE else View.VISIBLE
        }
        view.requireViewById<View>(ID_EDITOR).visibility = if (model.isExpanded) View.VISIBLE else View.GONE
        view.requireViewById<EditText>(ID_INPUT).apply {
            hint = model.editorHint.textIn(context)
            // The field is reset only while the editor is closed, so renders during typing keep
            // what is typed. Closing from the header without Save brings the field back to the
            // saved text.
            if (!model.isExpanded && text.toString() != model.inputText) setText(model.inputText)
        }
    }

    private companion object {
        /**
         * The IDs are generated once and shared by every instance; they need only be unique within
         * one row's views.
         */
        val ID_TITLE = View.generateViewId()
        val ID_VALUE = View.generateViewId()
        val ID_EDITOR = View.generateViewId()
        val ID_INPUT = View.generateViewId()
        val ID_SAVE = View.generateViewId()
    }
}
