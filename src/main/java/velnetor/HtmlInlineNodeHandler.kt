package velnetor

import com.syrino.android.ui.components.HtmlBlocksComponent
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

/**
 * Collects inline HTML into [builder]; a nested list first flushes the collected text
 * as a block and is then added one level deeper.
 */
class HtmlInlineNodeHandler(
    private val builder: StringBuilder,
    private val component: HtmlBlocksComponent,
    private val level: Int,
    private val startNumber: Int?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val node = p1 as Node
        when (node.nodeName()) {
            "#text", "a", "b", "br", "em", "i", "strike", "strong" -> builder.append(node.outerHtml())
            "ul" -> {
                val text = builder.toString()
                // Text collected so far is flushed before the list so it keeps its order. It is
                // flushed even when the builder is empty.
                component.addTextBlock(text, level, startNumber)
                // Clearing stops the text from being added twice and starts fresh collection for
                // text after the list.
                builder.clear()
                component.addUnorderedList(level + 1, node as Element)
            }
            "ol" -> {
                val text = builder.toString()
                component.addTextBlock(text, level, startNumber)
                builder.clear()
                component.addOrderedList(level + 1, node as Element)
            }
            else -> { /* ignore */ }
        }
    }
}
