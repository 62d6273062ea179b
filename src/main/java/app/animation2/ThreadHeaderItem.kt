/*
 * Builds the lazy-list item for a thread's parent message: a header with avatar, name, time and
 * milestone emoji, the message body, and an optional reply-count separator below it. The
 * constructor captures the message, its conversation and three click handlers. content turns them
 * into header, separator and message models and passes them to ChatMessageComponent. Each click
 * lambda is wrapped in remember keyed on its handler and argument, so the same instance is reused
 * across recompositions until one of those keys changes.
 */
package app.animation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.compose.ChatMessageComponent
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * onHeaderClick is the only optional handler; when it is null, headerOnClick stays null and the
 * header gets no click action. The header's emoji comes from the first milestone whose day equals
 * the sender's gamificationMilestoneDay; with no match it is an empty string. The separator is
 * built every time but is attached only when conversation.areThreadsEnabled is true.
 */
class ThreadHeaderItem(
    private val onHeaderClick: ((Conversation) -> Unit)?,
    private val message: ChatMessageData,
    private val avatarIndicator: SingleAvatarIndicator?,
    private val milestones: List<GamificationMilestoneData>,
    private val messageType: ChatMessageTypeModel,
    private val isHighlighted: Boolean,
    private val onMessageClick: (ChatMessageData) -> Unit,
    private val onReplyCountClick: (Conversation) -> Unit,
    private val conversation: Conversation
) {

    // Lazy list item showing the thread's parent message with its reply-count separator
    val content: @Composable LazyItemScope.() -> Unit = {
        val columnValue = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
        val columnModifier = Modifier.fillMaxWidth()
        val headerOnClick: (() -> Unit)? =
            onHeaderClick?.let { handler ->
                remember(handler, conversation) { { handler(conversation) } }
            }
        val avatarData = ImageModel.simpleAvatarImageModel(message.user.avatarUrl)
        val avatarModel = SingleAvatarModel(avatarData, avatarIndicator)
        val headerModel = ChatHeaderModel(
            enablePadding = true,
            showDivider = false,
            avatarModel = avatarModel,
            senderName = message.user.fullName,
            createdAt = message.createdAt,
            milestoneEmoji = milestones.firstOrNull { it.day == message.user.gamificationMilestoneDay }?.emoji
                ?: String.empty()
        )
        val messageCount = message.replyCount
        val threadText = when {
            // A negative replyCount gives empty text. Zero uses a single string resource. A
            // positive count such as 3 picks a plural resource, with 3 as both the quantity and
            // the format argument.
            messageCount < 0 -> MNString.EMPTY
            messageCount == 0 -> MNString.fromStringRes(2131953284)
            else -> MNString.fromPluralStringRes(2131820560, messageCount, messageCount)
        }
        val separatorModel = ChatLineSeparatorModel(text = threadText)
        val messageModel = ChatMessageModel(
            header = headerModel,
            message = messageType,
            separator = if (conversation.areThreadsEnabled) separatorModel else null,
            separatorPosition = ChatLineSeparatorPosition.BOTTOM_OUTSIDE,
            isHighlighted = isHighlighted
        )
        val messageOnClick =
            remember(onMessageClick, message) {
                {
                    // Calls the handler with the message captured at the last remember. A new
                    // message or handler makes a new lambda.
                    onMessageClick(message)
                }
            }
        val replyOnClick =
            remember(onReplyCountClick, conversation) {
                {
                    // Passed to ChatMessageComponent even when threads are disabled and no
                    // separator is attached.
                    onReplyCountClick(conversation)
                }
            }
        ChatMessageComponent(
            messageModel,
            columnModifier,
            columnValue,
            messageOnClick,
            headerOnClick,
            replyOnClick
        )
    }
}
