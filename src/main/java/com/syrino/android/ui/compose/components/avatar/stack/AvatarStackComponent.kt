package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.composables.AvatarStackDrawLambda
import app.composables.StackItemsLambda
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The members an avatar stack shows, by name. */
class AvatarStackModel(val names: List<String>)
{
    /** The stack's avatars, one a name. */
    val avatarItems: List<AvatarStackItem>
        get() = names.map { AvatarStackItem(it) }
}

/** The size of a stack's avatars: the circle's [diameter] and the ring of [borderSize] around it. */
class AvatarStackSize(val diameter: Dp, val borderSize: Dp)

/** How far apart a stack's avatars are: each starts [multiplier] diameters after the one before. */
class AvatarStackSpacing(val multiplier: Float)

/** How an avatar stack is drawn: its avatars' [size] and [spacing]. */
enum class AvatarStackStyle(val size: AvatarStackSize, val spacing: AvatarStackSpacing) {
    Overlapping(AvatarStackSize(32.dp, 2.dp), AvatarStackSpacing(0.7f)),
    Spaced(AvatarStackSize(32.dp, 2.dp), AvatarStackSpacing(1.1f)),
}

/** A stack of avatars on [backgroundColor]. */
@Composable
@JvmName("AvatarStackComponent_ww6aTOc")
fun AvatarStackComponent(
    model: AvatarStackModel,
    style: AvatarStackStyle = AvatarStackStyle.Overlapping,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
) {
    // A lazy row of the avatars (StackItemsLambda 0): each avatar (the member's initial on a
    // circle) overlaps the one before it, cut out where they overlap, or sits on the ring of the
    // background colour (AvatarStackDrawLambda).
    val items = remember(model) { model.avatarItems.toMutableStateList() }
    @Suppress("UNCHECKED_CAST")
    LazyRow(modifier, content = StackItemsLambda(items, style, backgroundColor) as LazyListScope.() -> Unit)
}

/** One avatar of a stack: [style]'s step wide, drawn whole past it so the next overlaps it. */
@Composable
fun AvatarStackItemView(item: AvatarStackItem, style: AvatarStackStyle, isFirst: Boolean, backgroundColor: Color) {
    val side = style.size.diameter + style.size.borderSize * 2
    Box(Modifier.width(style.size.diameter * style.spacing.multiplier).wrapContentWidth(Alignment.Start, unbounded = true)) {
        Box(
            Modifier.size(side).drawWithContent(AvatarStackDrawLambda(style, isFirst, true, backgroundColor))
                .background(Color(0xFF5B7DB1)),
            contentAlignment = Alignment.Center,
        ) { BasicText(item.name.take(1), style = TextStyle(color = Color.White)) }
    }
}

/** Design-time preview of an avatar stack. */
@Composable
fun Preview() = AvatarStackComponent(AvatarStackModel(listOf("Ada", "Ben")))

/** One avatar of a stack: the member's [name], shown while [isVisible]. */
data class AvatarStackItem(val name: String, val isVisible: Boolean = true)
