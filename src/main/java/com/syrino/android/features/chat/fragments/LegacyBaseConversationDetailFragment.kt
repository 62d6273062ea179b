package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import androidx.core.os.BundleCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.ChatEvent
import com.syrino.android.models.utils.ToastUtil
import kotlin.jvm.internal.Ref

/** Base of the older conversation screens, kept for the chats not yet moved to the new one. */
abstract class LegacyBaseConversationDetailFragment : MBFragment() {

    /** The conversation shown, as given in the screen's arguments under "conversation". */
    val conversation: Conversation
        get() = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_CONVERSATION, Conversation::class.java)) {
            "${javaClass.simpleName} was created without a conversation"
        }

    /** The screen's own action (its header button); the older screens have none. */
    open fun performAction() {}

    /** Gets the GIF the user picks in the GIF picker opened from this screen; null when none is waiting. */
    var gifSelectedConsumer: MNConsumer<*>? = null

    /** The bar a message is written in. */
    val composer = com.syrino.android.features.content.shared.ComposerBarComponent(com.syrino.android.features.content.shared.ComposerBarModel(
        com.syrino.android.features.content.shared.data.DraftQuickPost("message", null)))

    /** The conversation's messages, oldest first. */
    private val messages = ArrayList<ChatMessageData>()

    /** The rows: a header, then the messages. */
    val adapter = MessagesAdapter()

    lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            layoutManager = LinearLayoutManager(inflater.context)
            it.layoutManager = layoutManager
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NetworkPresenter.getChatMessages(this, conversation.id, 0L, { data ->
            messages.clear()
            messages.addAll(data.items)
            scrollToFirstMessage()
        }) { ToastUtil.showError(it) }
    }

    /** Redraws the rows and scrolls to the first message (FragmentActionRunner 4). */
    private fun scrollToFirstMessage() = FragmentActionRunner(this, Ref.IntRef(), 4).run()

    /** An event of the app's bus: this conversation's new and removed messages change the rows. */
    fun onEvent(event: Any) {
        if (event !is ChatEvent || event.conversationId != conversation.id || view == null) return
        when (event) {
            is ChatEvent.MessageReceived -> if (event.message.parentId == 0L && messages.none { it.id == event.message.id }) messages.add(event.message)
            is ChatEvent.Removed -> messages.removeAll { it.id == event.messageId }
            else -> return
        }
        adapter.notifyDataSetChanged()
    }

    /** Shows the header row and one row per message. */
    inner class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** Where the messages start, after the header. */
        val firstDataItemIndex = 1

        override fun getItemCount() = messages.size + firstDataItemIndex

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = if (position < firstDataItemIndex) getString(R.string.chat_title)
            else messages[position - firstDataItemIndex].let { "${it.user.fullName}: ${it.text}" }
        }
    }

    companion object
    {
        const val ARG_CONVERSATION = "conversation"
    }
}
