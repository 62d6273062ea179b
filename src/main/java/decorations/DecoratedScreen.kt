package decorations

import androidx.compose.runtime.Composable

/** A screen that draws a decoration around its body. */
open class DecoratedScreen {

    /** Draws [content] inside the decoration; the plain decoration adds nothing. */
    @Composable
    open fun Decoration(content: @Composable () -> Unit) { content() }
}
