package com.syrino.android.features.chat.fragments

import app.compose.lambda.ComposeSlot
import android.net.Uri
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import app.compose.lambda.ComposeLambda
import android.os.Bundle
import app.session.flow.SessionResultConsumer
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.key
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import app.animation2.ThreadHeaderItem
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.data.ChatEvent
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Base of the screens that show one conversation's messages and its composer: the messages from
 * the backend, a thread's replies once its reply count is tapped, the typing members, and the
 * realtime changes of the conversation while the screen shows.
 */
abstract class BaseConversationDetailFragment : MBFragment() {

    /** The conversation shown, as given in the screen's arguments under "conversation". */
    val conversation: Conversation
        get() = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_CONVERSATION, Conversation::class.java)) {
            "${javaClass.simpleName} was created without a conversation"
        }

    /** Gets the GIF the user picks in the GIF picker opened from this screen; null when none is waiting. */
    var gifSelectedConsumer: MNConsumer<*>? = null

    /** The composer under the messages. */
    val composer = ComposerComponent(ComposerComponentModel())

    /** The members typing in the conversation. */
    val typing = ChatTypingModel()

    private val messages = mutableStateListOf<ChatMessageData>()
    private val replies = mutableStateListOf<ChatMessageData>()

    /** The members the realtime presence events say are online. */
    private val online = mutableStateListOf<Long>()
    private var thread by mutableStateOf<ChatMessageData?>(null)
    private var selectedId by mutableLongStateOf(0L)
    private val scrollState = ScrollState(0)
    private val rowTops = mutableStateMapOf<Long, Int>()

    /** The screen's model, made from the "conversation" argument (FragmentValueSupplier 0). */
    val viewModel: BaseConversationDetailModel by lazy {
        ViewModelProvider(this, FragmentValueSupplier(this, 0)() as ViewModelProvider.Factory)[BaseConversationDetailModel::class.java]
    }

    /** The index of the first row showing at the bottom of the list. */
    fun bottomFirstVisibleItemIndex(): Int {
        val bottom = scrollState.value + scrollState.viewportSize
        return messages.indexOfLast { (rowTops[it.id] ?: 0) < bottom }
    }

    fun lastItemIndex(): Int = messages.lastIndex

    /** Whether a badge may float over the list; the screens here have none. */
    open fun isFloatingBadgeEnabled(): Boolean = false

    /** Runs the screen's setup once its view exists: the messages are fetched. */
    open fun onSetupComponents() {
        selectedId = conversation.selectedMessageId
        fetch(0L, messages)
    }

    open fun isPopupNavigation(): Boolean = true

    open fun shouldHaveTitleComponent(): Boolean = true

    /** Whether leaving the screen unselects its entry in the drawer; the screens here have none. */
    open fun shouldUnselectDrawerOnPause(): Boolean = true

    open fun enableNestedScrolling(): Boolean = false

    /** Unselects the selected message. */
    fun clearSelectedMessages() {
        selectedId = 0L
        conversation.selectedMessageId = 0L
    }

    /** Once the messages are in, scrolls to the message selected before, if any. */
    suspend fun scrollToPreviouslySelectedMessage() {
        val id = conversation.selectedMessageId.takeIf { it != 0L } ?: return
        snapshotFlow { messages.any { it.id == id } }.first { it }
        val top = snapshotFlow { rowTops[id] }.first { it != null } ?: return
        scrollState.scrollTo(top)
    }

    private fun fetch(parentId: Long, into: MutableList<ChatMessageData>) =
        NetworkPresenter.getChatMessages(this, conversation.id, parentId, { data ->
            if (parentId == 0L) conversation.areThreadsEnabled = data.threadsEnabled
            Snapshot.withMutableSnapshot {
                into.clear()
                into.addAll(data.items)
            }
        }) { ToastUtil.showError(it.message.orEmpty()) }

    private fun send() {
        val draft = composer.model.draft
        // An empty message is not sent.
        if (draft.isBlank()) return
        NetworkPresenter.sendChatMessage(this, conversation.id, thread?.id ?: 0L, draft.text.trim(), draft.asset, { message ->
            draft.clear()
            add(message)
        }) { ToastUtil.showError(it.message.orEmpty()) }
    }

    /** Adds [message] to the list it belongs in, once. */
    private fun add(message: ChatMessageData) {
        val list = if (message.parentId == 0L) messages else if (message.parentId == thread?.id) replies else return
        if (list.none { it.id == message.id }) list.add(message)
    }

    private fun onChatEvent(event: ChatEvent) {
        if (event.conversationId != conversation.id) return
        when (event) {
            is ChatEvent.MessageReceived -> add(event.message)
            is ChatEvent.Reply -> {
                val index = messages.indexOfFirst { it.id == event.message.parentId }
                if (index >= 0) messages[index] = messages[index].copyWithReplies(event.replyCount)
                add(event.message)
            }
            is ChatEvent.Removed -> {
                messages.removeAll { it.id == event.messageId }
                replies.removeAll { it.id == event.messageId }
            }
            is ChatEvent.Presence -> {
                online.remove(event.data.userId)
                if (event.data.online) online.add(event.data.userId)
            }
            is ChatEvent.Typing -> {
                typing.addTypingUser(event.data.user)
                typing.toggleGone(false).markDirty()
                AppUtil.runAfterDelay(TYPING_SHOWN_MILLIS) { TypingUserRemover(typing, event.data, 0).run() }
            }
        }
    }

    private fun ChatMessageData.copyWithReplies(count: Int) = ChatMessageData().also {
        it.id = id; it.conversationId = conversationId; it.text = text; it.imageUrl = imageUrl; it.user = user
        it.createdAt = createdAt; it.replyCount = count
    }

    private fun openThread(message: ChatMessageData) {
        thread = message
        replies.clear()
        fetch(message.id, replies)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            viewLifecycleOwner.lifecycleScope.launch {
                EventBus.app.subscribe().filterIsInstance<ChatEvent>().collect { onChatEvent(it) }
            }
            // Drawn in the dark look (ComposeSlotLambda 12).
            setContent { ComposeSlot(this@BaseConversationDetailFragment, 12) }
        }

    /** The conversation: its title or thread back link, the rows, who is typing, and the composer; restarted by ComposeLambda kind 19. */
    @Composable
    @NonRestartableComposable
    @Suppress("UNCHECKED_CAST")
    fun ConversationDetailContent() {
        val restartGroup = currentComposer.startRestartGroup(1352332770)
        Column(Modifier.padding(16.dp)) {
        val parent = thread
        if (parent != null) BasicText(getString(R.string.chat_thread_back), Modifier.clickable { thread = null })
        else if (shouldHaveTitleComponent()) BasicText(getString(R.string.chat_title))
        if (online.isNotEmpty()) BasicText(getString(R.string.chat_online, online.size))
        val nested = if (enableNestedScrolling()) Modifier.nestedScroll(rememberNestedScrollInteropConnection()) else Modifier
        // In a thread its first message heads the replies, without a reply count.
        val rows = if (parent != null) listOf(parent) + replies else messages
        val rowConversation = if (parent != null) Conversation(parent.id) else conversation
        Column(nested.fillMaxWidth().weight(1f, fill = false).verticalScroll(scrollState)) {
            for (message in rows) key(message.id) {
                Column(Modifier.onGloballyPositioned { rowTops[message.id] = it.positionInParent().y.toInt() }) {
                    ThreadHeaderItem(null, message, null, emptyList(), message.typeModel(), message.id == selectedId,
                        { selectedId = it.id; conversation.selectedMessageId = it.id },
                        { openThread(message) }, rowConversation).content(RowScope)
                }
            }
        }
        if (typing.anyUsersTyping)
            BasicText(getString(R.string.chat_typing, typing.typingUsers.joinToString { it.fullName }))
        AboveComposer()
        Composer()
        }
        restartGroup.endRestartGroup()?.updateScope(ComposeLambda(this, 0, 19) as (androidx.compose.runtime.Composer, Int) -> Unit)
    }

    /** What a screen shows between the messages and the composer; nothing here. */
    @Composable
    open fun AboveComposer() {}

    @Composable
    private fun Composer() = Row(Modifier.fillMaxWidth()) {
        val model = composer.model
        val onTouch = model.onTouch
        val field = Modifier.weight(1f).testTag("chat_composer")
        if (onTouch != null) BasicText(getString(R.string.chat_composer_hint), field.clickable { onTouch(null) })
        else BasicTextField(model.draft.text, { model.draft.text = it }, field)
        // The picked file is attached only when it is an image (SessionResultConsumer 28).
        BasicText(model.draft.asset?.let { Uri.parse(it).lastPathSegment } ?: getString(R.string.chat_image), Modifier.clickable {
            DialogUtil.showImageChooserDialog(SessionResultConsumer(28, MNConsumer<LocalFileInfo> { model.draft.attach(it.uri.toString()) }))
        })
        BasicText(getString(R.string.chat_send), Modifier.clickable { send() })
    }

    /** The rows are laid out in a scrolling column: the item scope's parent is the screen. */
    private object RowScope : LazyItemScope {
        override fun Modifier.fillParentMaxSize(fraction: Float) = fillMaxSize(fraction)
        override fun Modifier.fillParentMaxWidth(fraction: Float) = fillMaxWidth(fraction)
        override fun Modifier.fillParentMaxHeight(fraction: Float) = fillMaxHeight(fraction)
    }

    private fun ChatMessageData.typeModel(): ChatMessageTypeModel =
        imageUrl?.let { ChatMessageTypeModel.Image(it, text) } ?: ChatMessageTypeModel.Text(text)

    companion object
    {
        const val ARG_CONVERSATION = "conversation"

        /** How long a member shows as typing after their last typing event. */
        const val TYPING_SHOWN_MILLIS = 5_000L
    }
}

/** Shows a new screen of type [T] above this conversation. */
inline fun <reified T : MBFragment> BaseConversationDetailFragment.show() = T::class.java.getDeclaredConstructor().newInstance().show()
