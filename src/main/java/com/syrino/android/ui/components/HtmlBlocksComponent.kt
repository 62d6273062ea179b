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
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import velnetor.HtmlImageHandler
import velnetor.HtmlInlineNodeHandler
import com.syrino.android.models.utils.UrlUtil
import velnetor.HtmlListElementHandler

/**
 * Blocks of HTML shown one under the other. Each block's inline text becomes a text view with
 * tappable links; its lists (nested too) become one text view per item, indented by depth, with
 * a bullet or the item's number.
 */
class HtmlBlocksComponent(model: HtmlBlocksModel) : BaseComponent<HtmlBlocksComponent, HtmlBlocksModel>(model) {

    private var binding: ComponentHtmlBlocksBinding? = null

    /** Gets the component and the URL of a tapped link instead of the default handling; null for none. */
    var linkClickHandler: MNBiConsumer<HtmlBlocksComponent, String>? = null

    /** Gets the component when its "See More" is tapped; null for none. */
    var seeMoreCallback: com.syrino.android.app.callbacks.MNConsumer<HtmlBlocksComponent>? = null

    override fun onCreateView(context: Context): View =
        ComponentHtmlBlocksBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        val box = binding?.root ?: return
        val context = view.context
        box.removeAllViews()
        rows.clear()
        model.blocks.forEach { html ->
            val builder = StringBuilder()
            val inline = HtmlInlineNodeHandler(builder, this, 0, null)
            // An image (alone or inside a link) becomes its own row, after the text collected before it.
            fun addNode(node: org.jsoup.nodes.Node) {
                val image = (node as? Element)?.let { if (it.tagName() == "img") it else if (it.tagName() == "a") it.selectFirst("img") else null }
                if (image == null) return inline(node)
                addTextBlock(builder.toString(), 0, null)
                builder.clear()
                rows.add(image.attr("src") to (node as Element).attr("href").takeIf { node.tagName() == "a" })
            }
            Jsoup.parseBodyFragment(html).body().childNodes().forEach { node ->
                if (node is Element && node.tagName() == "p") {
                    addTextBlock(builder.toString(), 0, null)
                    builder.clear()
                    node.childNodes().forEach(::addNode)
                    addTextBlock(builder.toString(), 0, null)
                    builder.clear()
                } else addNode(node)
            }
            addTextBlock(builder.toString(), 0, null)
        }
        rows.forEach { row ->
            if (row is Pair<*, *>) return@forEach box.addView(imageRow(context, row.first as String, row.second as String?))
            val (html, level, prefix) = row as Triple<String, Int, String>
            box.addView(TextView(context).apply {
                text = TextStyling.fromHtml(prefix + html)
                movementMethod = LinkMovementMethod.getInstance()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(MNColor.textPrimaryColor.getColor(context))
                setPadding(dpToPx(context, 16 * level), 0, 0, dpToPx(context, 8))
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    /** The rows to show: text (inline HTML, its list depth, its bullet or number) or an image (its address and link). */
    private val rows = mutableListOf<Any>()

    /** An image row; a tap on a linked image follows its link (through [linkClickHandler] when set). */
    private fun imageRow(context: Context, src: String, href: String?): View {
        val image = ImageComponent(ImageModel().setImageUrl(src).setImageHeight(dpToPx(context, 200)))
        image.createView(context)
        HtmlImageHandler(this, 0).accept(image)
        if (!href.isNullOrBlank()) image.setClickListener {
            linkClickHandler?.accept(this, href) ?: UrlUtil.handleUrl(href, inAppFirst = false)
        }
        image.render()
        return image.rootView
    }

    /** Tall images are cropped to their top (e.g. in a feed card's preview). */
    fun shouldCropTop(): Boolean = model.cropTop

    fun binding(): ComponentHtmlBlocksBinding = binding!!

    /** Adds inline [html] at list depth [level]; [number] is its list item's number (below 1 a bullet). */
    fun addTextBlock(html: String, level: Int, number: Int?) {
        if (html.isBlank()) return
        rows.add(Triple(html.trim(), level, when {
            number == null -> ""
            number < 1 -> "• "
            else -> "$number. "
        }))
    }

    /** Adds the items of list [list] at depth [level], bulleted. */
    fun addUnorderedList(level: Int, list: Element) =
        list.children().forEach(HtmlListElementHandler(this, level, kotlin.jvm.internal.Ref.IntRef().apply { element = Int.MIN_VALUE / 2 }))

    /** Adds the items of list [list] at depth [level], numbered from its start (1 by default). */
    fun addOrderedList(level: Int, list: Element) =
        list.children().forEach(HtmlListElementHandler(this, level, kotlin.jvm.internal.Ref.IntRef().apply {
            element = list.attr("start").toIntOrNull() ?: 1
        }))

    /** Adds list item [item] numbered [number] at depth [level]; its nested lists go one level deeper. */
    fun addListItem(item: Element, level: Int, number: Int) {
        val builder = StringBuilder()
        item.childNodes().forEach(HtmlInlineNodeHandler(builder, this, level, number))
        addTextBlock(builder.toString(), level, number)
    }
}
