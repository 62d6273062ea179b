package com.syrino.android.ui.components.headers

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.Component

/** Shows a [DynamicTitleHeaderModel]: context line, title, badges and the header's play button. */
class DynamicTitleHeaderComponent(model: DynamicTitleHeaderModel) : Component<DynamicTitleHeaderModel>(model) {

    private var imageClickListener: MNConsumer<Any?>? = null

    /** [listener] runs on a tap of the header's image (its video). */
    fun setImageClickListener(listener: MNConsumer<Any?>) {
        imageClickListener = listener
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    override fun onRender(view: View) {
        val column = view as LinearLayout
        column.removeAllViews()
        fun line(text: CharSequence, sp: Float) = TextView(column.context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
            column.addView(this)
        }
        model.topBadge?.let { line(it.text.get(column.context), 12f) }
        val context = model.context.let { if (it is MNString) it.get(column.context) else it.toString() }
        if (context.isNotEmpty()) line(context, 14f)
        line(model.title, 22f)
        model.bottomBadge?.let { line(it.text.get(column.context), 12f) }
        if (model.hasPlayIcon) line("▶", 22f).setOnClickListener { imageClickListener?.accept(model) }
    }
}
