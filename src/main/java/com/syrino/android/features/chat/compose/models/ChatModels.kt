package com.syrino.android.features.chat.compose.models

import com.syrino.android.app.models.strings.MNString
import app.animation2.ChatUiCallback
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** The sender line of a message: avatar, name, time and milestone emoji. */
data class ChatHeaderModel(
    val enablePadding: Boolean,
    val showDivider: Boolean,
    val avatarModel: SingleAvatarModel,
    val senderName: String,
    val createdAt: String,
    val milestoneEmoji: String,
)

/** A labelled line under a message (a thread's reply count). */
data class ChatLineSeparatorModel(val text: MNString)

/** What a message holds: text or an image. */
sealed class ChatMessageTypeModel {
    data class Text(val text: String) : ChatMessageTypeModel()
    data class Image(val url: String, val text: String) : ChatMessageTypeModel()
    data class EmojiMessage(val emoji: String) : ChatMessageTypeModel()
}

/** One message row. */
data class ChatMessageModel(
    val header: ChatHeaderModel,
    val message: ChatMessageTypeModel,
    val separator: ChatLineSeparatorModel?,
    val separatorPosition: ChatLineSeparatorPosition,
    val isHighlighted: Boolean,
)

/**
 * Offers an opener for a private chat with [recipientId]: [conversationStartersUseCase] fetches it,
 * [onFetched] puts it in the composer, and a failure is only logged.
 */
class ChatConversationStarterModel(
    val recipientId: Long,
    val conversationStartersUseCase: suspend (Long) -> SimpleResult<String, CommandError>,
    private val onFetched: (String) -> Unit,
) {
    fun onConversationStarterFetched(starter: String) = onFetched(starter)

    fun onConversationStarterFetchError(error: CommandError) {
        ChatUiCallback(27).invoke(error)
    }
}
