/*
 * Runs once for each child element of a list and shares a numbering counter that belongs to the
 * caller. Tags other than li, ol and ul are skipped.
 */
package velnetor

import com.syrino.android.ui.components.HtmlBlocksComponent
import kotlin.jvm.internal.Ref
import org.jsoup.nodes.Element
import timber.log.Timber

/**
 * Handles a child element of a list: adds list items and nested ordered or unordered lists
 * one level deeper.
 */
class HtmlListElementHandler(
    private val component: HtmlBlocksComponent,
    private val depth: Int,
    private val counter: Ref.IntRef,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val node = p1 as Element
        when (node.tagName()) {
            "li" -> {
                Timber.v("Adding Ordered List Item")
                // Each li takes the current counter value and then increments it. A counter
                // starting at 1 numbers three items 1, 2 and 3.
                component.addListItem(node, depth, counter.element)
                counter.element++
            }
            "ol" -> {
                Timber.v("Adding Nested Ordered List")
                // Nested lists do not advance counter, so numbering continues across them.
                component.addOrderedList(depth + 1, node)
            }
            "ul" -> {
                Timber.v("Adding Nested Unordered List")
                component.addUnorderedList(depth + 1, node)
            }
        }
    }
}
