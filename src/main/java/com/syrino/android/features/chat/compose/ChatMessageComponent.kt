package com.syrino.android.features.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel

/**
 * One chat message: the sender line (tap: [onHeaderClick]), the text or image (tap: [onClick],
 * highlighted when selected) and the separator (tap: [onSeparatorClick]).
 */
@Composable
fun ChatMessageComponent(
    model: ChatMessageModel,
    modifier: Modifier,
    padding: PaddingValues,
    onClick: () -> Unit,
    onHeaderClick: (() -> Unit)?,
    onSeparatorClick: () -> Unit,
) {
    val context = LocalContext.current
    Column(modifier.padding(padding).background(if (model.isHighlighted) Color(0xFFE3F2FD) else Color.Transparent)) {
        val header = model.header
        BasicText("${header.senderName} ${header.milestoneEmoji}".trim(),
            if (onHeaderClick != null) Modifier.clickable(onClick = onHeaderClick) else Modifier)
        when (val message = model.message) {
            is ChatMessageTypeModel.Text -> BasicText(message.text, Modifier.clickable(onClick = onClick))
            is ChatMessageTypeModel.Image -> Column(Modifier.clickable(onClick = onClick)) {
                BasicText(message.url, Modifier.testTag("chat_image"))
                if (message.text.isNotEmpty()) BasicText(message.text)
            }
            is ChatMessageTypeModel.EmojiMessage -> EmojiMessageContent(message, onClick)
        }
        model.separator?.let { BasicText(it.text.get(context), Modifier.clickable(onClick = onSeparatorClick)) }
    }
}

/** The press state shared by the emoji messages. */
@JvmField
val interactionSource = androidx.compose.foundation.interaction.MutableInteractionSource()

/** A message of only an emoji, drawn alone; a tap runs [onTap]. */
@Composable
fun EmojiMessageContent(emojiMessage: ChatMessageTypeModel.EmojiMessage, onTap: () -> Unit) =
    BasicText(emojiMessage.emoji, Modifier.clickable(interactionSource, null, onClick = onTap))

/** What a chat message scope draws: nothing of its own beyond its message. */
@Composable
fun ChatMessageScopeContent(scope: ChatMessageScope) = ChatMessageComponent(scope.model, Modifier, PaddingValues(), {}, null, {})

/** The content of a [ChatMessageScopeImpl]: its message. */
@Composable
fun ChatMessageScopeImplContent(scope: ChatMessageScopeImpl) = ChatMessageScopeContent(scope)

/** The message a chat message's parts are drawn for. */
interface ChatMessageScope {
    val model: ChatMessageModel
}

/** The scope of one message row. */
class ChatMessageScopeImpl(override val model: ChatMessageModel) : ChatMessageScope
