/*
 * Shows one centred 13sp line made of a localised "signed in as" prefix followed by the model's
 * email, which is coloured and made bold with spans. The colours come from the model's
 * ExternalSignedInAsStyle on every render. Taps follow the model's click handler, and the line
 * stops being clickable when there is none.
 */
package com.syrino.android.features.onboarding.external.component

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A line telling which account the user is signed in with: "Signed in as <email>". */
class ExternalSignedInAsComponent(model: ExternalSignedInAsModel) :
    BaseComponent<ExternalSignedInAsComponent, ExternalSignedInAsModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }

    override fun onRender(view: View) {
        val textView = view as TextView
        val context = view.context
        val style = model.componentStyle
        // The appended space makes the email start one character after the prefix text.
        val prefix = context.getString(R.string.external_signed_in_as) + " "
        textView.text = SpannableStringBuilder(prefix).apply {
            // start is the prefix's length, so both spans cover only the email; e.g. a
            // 14-character prefix with a 13-character email spans 14 to 27.
            val start = length
            append(model.email)
            setSpan(ForegroundColorSpan(style.emailColor.getColor(context)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // This base colour covers the whole line, while the span keeps the email in its own
        // colour.
        textView.setTextColor(style.textColor.getColor(context))
        val handler = model.onClickHandler
        // Without a handler, the listener is removed and clickable is turned off, because
        // setOnClickListener marks the view clickable.
        if (handler != null) textView.setOnClickListener { handler.run() } else {
            textView.setOnClickListener(null)
            textView.isClickable = false
        }
    }
}
