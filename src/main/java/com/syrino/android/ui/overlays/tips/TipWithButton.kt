package com.syrino.android.ui.overlays.tips

import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.ui.fragments.getSafe

/** A tip with [tipText] shown under [target], its [buttonText] button in [theme]'s colour; the button closes it and runs [onButton]. */
class TipWithButton private constructor(
    private val tipText: MNString,
    private val buttonText: MNString,
    private val target: TipTarget,
    private val theme: SpaceTheme,
    private val onButton: MNAction,
) {
    /** Options of the tip's look, e.g. "tip_arrow_facing_up". */
    val arguments = android.os.Bundle()

    /** The option [key], or [default] when it is not set. */
    fun <T> getArgumentSafe(key: String, default: T): T = arguments.getSafe(key, default)

    fun show(): PopupWindow {
        val context = target.view.context
        val popup = PopupWindow(context)
        popup.contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(tipText.get(context)) })
            addView(Button(context).apply {
                setText(buttonText.get(context))
                setTextColor(theme.buttonColor.getColor(context))
                setOnClickListener { popup.dismiss(); onButton.run() }
            })
        }
        popup.showAsDropDown(target.view)
        return popup
    }

    companion object {
        @JvmStatic
        fun create(text: MNString, button: MNString, target: TipTarget, theme: SpaceTheme, onButton: MNAction) =
            TipWithButton(text, button, target, theme, onButton)
    }
}
