package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActionDispatcher
import com.syrino.android.app.events.EventBus
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.animation2.ConversationStarterClick
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import com.syrino.android.features.chat.data.Conversation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The screen of a private conversation between two members. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {

    /** Unread messages of the conversation. */
    var unreadCount = 0

    /** An opener was fetched (the offer to suggest one goes). */
    private val starterFetched = mutableStateOf(false)

    /** An opener is being fetched. */
    private val starterLoading = mutableStateOf(false)

    private val starterModel by lazy {
        ChatConversationStarterModel(conversation.recipientId, ::fetchStarter) { composer.model.draft.text = it; starterFetched.value = true }
    }

    private suspend fun fetchStarter(memberId: Long): SimpleResult<String, CommandError> = suspendCancellableCoroutine { result ->
        NetworkPresenter.getConversationStarters(this, memberId, MNConsumer { result.resume(it.items.firstOrNull()?.let { s -> SimpleResult.Success(s) }
                ?: SimpleResult.Failure(CommandError(ErrorCode.GENERIC_SERVER_ERROR, "No conversation starter"))) }) {
            result.resume(SimpleResult.Failure(it))
        }
    }

    /** Whether the other member accepts private chats, as last shown. */
    private val recipientAccepts = mutableStateOf(true)

    /** Shows whether the other member still accepts private chats. */
    fun refreshChatState() {
        recipientAccepts.value = conversation.recipientAcceptsPrivateChat
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also {
            // A member switching private chats elsewhere reaches this screen (ActionDispatcher's last branch).
            viewLifecycleOwner.lifecycleScope.launch {
                EventBus.app.subscribe().filterIsInstance<PrivateChatEvent>().collect { ActionDispatcher(this@PairConversationDetailFragment, 29).invoke(it) }
            }
        }

    /** Offers an opener for the chat with the other member, until one was fetched (hidden while fetching); says when they stopped accepting private chats. */
    @Composable
    override fun AboveComposer() {
        if (!recipientAccepts.value) BasicText(getString(R.string.chat_private_closed))
        if (conversation.recipientId == 0L || starterFetched.value || starterLoading.value) return
        val draft = composer.model.draft
        BasicText(getString(R.string.chat_starter),
            Modifier.clickable(onClick = ConversationStarterClick(draft.textState, "", starterLoading, lifecycleScope, starterModel, "")))
    }

    companion object {
        /** Opens the conversation with [member]. */
        @JvmStatic
        fun launchForMember(member: com.syrino.android.data.models.User) =
            com.syrino.android.app.navigation.FragmentNavigator.showConversationWith(member)

        /** Builds the screen of [conversation] and hands it to [onCreated]. */
        @JvmStatic
        fun beginCreate(conversation: com.syrino.android.features.chat.data.Conversation, onCreated: (PairConversationDetailFragment) -> Unit) =
            onCreated(PairConversationDetailFragment().apply {
                arguments = android.os.Bundle().apply { putSerializable(ARG_CONVERSATION, conversation) }
            })
        /** The screen of the private [conversation]. */
        @JvmStatic
        fun create(conversation: Conversation) = PairConversationDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_CONVERSATION, conversation) }
        }

        @JvmStatic
        fun updateCount(fragment: PairConversationDetailFragment, count: Int) { fragment.unreadCount = count }
    }
}
