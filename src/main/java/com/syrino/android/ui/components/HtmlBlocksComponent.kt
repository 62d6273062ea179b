package com.syrino.android.ui.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Blocks of HTML shown one under the other, each in its own text view with tappable links. */
class HtmlBlocksComponent(model: HtmlBlocksModel) : BaseComponent<HtmlBlocksComponent, HtmlBlocksModel>(model) {

    private var binding: ComponentHtmlBlocksBinding? = null

    /** Gets the component and the URL of a tapped link instead of the default handling; null for none. */
    var linkClickHandler: MNBiConsumer<HtmlBlocksComponent, String>? = null

    override fun onCreateView(context: Context): View =
        ComponentHtmlBlocksBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        val box = binding?.root ?: return
        val context = view.context
        box.removeAllViews()
        model.blocks.forEach { html ->
            box.addView(TextView(context).apply {
                text = TextStyling.fromHtml(html)
                movementMethod = LinkMovementMethod.getInstance()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(MNColor.textPrimaryColor.getColor(context))
                setPadding(0, 0, 0, dpToPx(context, 8))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
