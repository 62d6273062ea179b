package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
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

/** How an avatar stack is drawn. */
enum class AvatarStackStyle { Overlapping, Spaced }

/** A stack of avatars on [backgroundColor]. */
@Composable
@JvmName("AvatarStackComponent_ww6aTOc")
fun AvatarStackComponent(
    model: AvatarStackModel,
    style: AvatarStackStyle = AvatarStackStyle.Overlapping,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
) {
    Row(modifier.background(backgroundColor)) { model.names.forEach { BasicText(it.take(1)) } }
}

/** Design-time preview of an avatar stack. */
@Composable
fun Preview() = AvatarStackComponent(AvatarStackModel(listOf("Ada", "Ben")))

/** One avatar of a stack: the member's [name], shown while [isVisible]. */
data class AvatarStackItem(val name: String, val isVisible: Boolean = true)
