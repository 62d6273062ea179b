package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** The key of the stack's avatar at an index: [key] of that avatar. */
class AvatarStackItemsKey(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])!!
}

/** Every avatar of a stack is of the same content type. */
class AvatarStackItemsContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/**
 * The composable content of the stack's avatar at an index (the lazy row's item content): the
 * avatar, overlapping or spaced by [style], ringed in [color]; [visibleItems] says which show.
 */
class AvatarStackItemsContent(
    private val items: List<*>,
    private val style: AvatarStackStyle,
    private val visibleItems: List<*>,
    private val color: Color,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    private val content: @Composable (Int) -> Unit = { index ->
        val item = items[index] as AvatarStackItem
        if ((visibleItems[index] as AvatarStackItem).isVisible) AvatarStackItemView(item, style, index == 0, color)
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        uncheckedLambda<Function3<Int, Composer, Int, Unit>>(content).invoke(index, composer, changed)
    }
}

/**
 * [lambda] as the function type [T] without Kotlin's arity check: a composable lambda implements
 * every arity, so that check (which takes its first) would refuse it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> uncheckedLambda(lambda: Any): T = lambda as T
