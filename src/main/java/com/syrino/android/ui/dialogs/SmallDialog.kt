package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import timber.log.Timber

/** A small dialog: a title, a subtitle, a list of actions and a row of gutter buttons; filled by SmallDialogBuilder. */
open class SmallDialog : MBDialog() {

    internal var title: MNString = MNString.EMPTY
    internal var subtitle: MNString = MNString.EMPTY
    internal val actions = mutableListOf<ActionWithTitle>()
    internal val gutters = mutableListOf<ActionWithTitle>()
    internal var autoDismissOnOutsideClick = true
    internal var cancelIfGutterEmpty = true

    /** True once the dialog was filled in; false when the system recreated it without its actions. */
    private var configured = false

    private var dismissEnabled = true

    /** Marks the dialog as filled in; a dialog the system recreates without its content closes itself. */
    internal fun markConfigured() {
        configured = true
    }

    /** Turns closing by back press and outside taps on or off; the buttons can still close it. */
    fun enableDismiss(enabled: Boolean) {
        dismissEnabled = enabled
        isCancelable = enabled
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(dismissEnabled && autoDismissOnOutsideClick)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = dp(24)

        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, dp(8))
        }

        val titleText = title.get(context)
        if (titleText.isNotBlank()) {
            content.addView(TextView(context).apply {
                text = titleText
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, 0, 0, dp(8))
            })
        }

        val subtitleText = subtitle.get(context)
        if (subtitleText.isNotBlank()) {
            content.addView(TextView(context).apply {
                text = subtitleText
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(0, 0, 0, dp(8))
            })
        }

        for (action in actions) {
            content.addView(TextView(context).apply {
                text = action.title.get(context)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                minHeight = dp(48)
                gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                isFocusable = true
                setOnClickListener { onActionClicked(action) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        val gutterRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            setPadding(0, dp(8), 0, 0)
        }
        if (gutters.isNotEmpty()) {
            for (gutter in gutters) {
                gutterRow.addView(gutterButton(gutter.title.get(context)) { onActionClicked(gutter) })
            }
        } else if (cancelIfGutterEmpty) {
            gutterRow.addView(gutterButton(getString(R.string.small_dialog_cancel)) { dismiss() })
        }
        if (gutterRow.childCount > 0) content.addView(gutterRow)

        return ScrollView(context).apply { addView(content) }
    }

    override fun onStart() {
        super.onStart()
        // Recreated by the system after the process or configuration went away: the actions are
        // gone, so the dialog cannot do anything and is closed.
        if (!configured) {
            Timber.d("SmallDialog recreated without content, closing")
            dismissAllowingStateLoss()
        }
    }

    /** Runs the action, then closes the dialog unless the action asks to keep it open. */
    private fun onActionClicked(action: ActionWithTitle) {
        action.navigationAction?.run()
        if (action.dismissOnClick) dismissAllowingStateLoss()
    }

    private fun gutterButton(label: String, onClick: () -> Unit): Button =
        Button(requireContext(), null, android.R.attr.borderlessButtonStyle).apply {
            text = label
            setOnClickListener { onClick() }
        }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
