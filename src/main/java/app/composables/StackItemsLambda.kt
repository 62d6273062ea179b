/*
 * Packs two callbacks into one class: a lazy-list builder that emits one item per avatar spec, and
 * a semantics block that exposes a text's colour, weight, size and content for tests. Each public
 * constructor fixes caseIndex and stores its arguments in the two shared untyped fields. What
 * those fields hold depends on that index, so invoke casts them back according to the case.
 */
package app.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.syrino.android.extensions.toHexString
import com.syrino.android.ui.components.semantics.semanticFontWeight
import com.syrino.android.ui.components.semantics.semanticTextColor
import com.syrino.android.ui.components.semantics.semanticTextSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItemsContent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItemsContentType
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItemsKey
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import com.syrino.android.ui.compose.components.avatar.stack.uncheckedLambda

public class StackItemsLambda private constructor(
        val caseIndex: Int,
        val color: Color,
        val styleOrItems: Any?,
        val textOrStyle: Any?
) : Function1<Any?, Any?> {
	/**
	 * Case 1: styleOrItems holds the TextStyle and textOrStyle holds the text.
	 */
	public constructor(
			color: Color,
			textStyle: TextStyle,
			text: String
	) : this(1, color, textStyle, text)


	/**
	 * Case 0: styleOrItems holds the item list and textOrStyle holds the AvatarStackStyle.
	 */
	public constructor(
			regularItemSpecs: SnapshotStateList<*>,
			style: AvatarStackStyle,
			color: Color
	) : this(0, color, regularItemSpecs, style)


	public override fun invoke(value: Any?): Any? {
		return when (caseIndex) {
    0 -> {
        val scope = value as LazyListScope
        val items = styleOrItems as SnapshotStateList<*>
        // The item count is read from the list when the scope builds, so the rows follow the
        // list's size at that moment. The same list feeds both the key and the content lambdas.
        scope.items(
            items.size,
            AvatarStackItemsKey(ItemKeyLambda(0), items),
            AvatarStackItemsContentType(items),
            composableLambdaInstance(-1091073711, true, AvatarStackItemsContent(items, textOrStyle as AvatarStackStyle, items, color))
                .let { uncheckedLambda<@Composable LazyItemScope.(Int) -> Unit>(it) }
        )
        Unit
    }

    else -> {
        val receiver = value as SemanticsPropertyReceiver
        // Colour is exposed as a hex string, while weight and size are copied straight from the
        // style.
        receiver.semanticTextColor = color.toHexString()
        val style = styleOrItems as TextStyle
        receiver.semanticFontWeight = style.fontWeight
        receiver.semanticTextSize = style.fontSize
        receiver.testTag = "Text Component"
        receiver.text = AnnotatedString(textOrStyle as String)
        Unit
    }
}
	}
}
