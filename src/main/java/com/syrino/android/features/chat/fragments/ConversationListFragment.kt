package com.syrino.android.features.chat.fragments

import app.compose.lambda.ComposeSlot
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.bindings.ViewBindingSupplier
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/** The user's conversations (their spaces' chats and private ones); a tap opens one, "New chat" picks a member. */
class ConversationListFragment : MBFragment() {

    private val items = mutableStateListOf<ConversationData>()

    /** The search field over the list; searching shows the members whose names match. */
    val searchBarComponent = SearchBarComponent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Drawn in the dark look (ComposeSlotLambda 13).
            setContent { ComposeSlot(this@ConversationListFragment, 13) }
        }

    /** The list with its search field and "New chat". */
    @Composable
    fun ListContent() {
                Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
                    BasicText(getString(R.string.chat_conversations))
                    AndroidView({ searchBarComponent.rootView })
                    BasicText(getString(R.string.chat_search_members), Modifier.padding(vertical = 8.dp).clickable { ViewBindingSupplier(this@ConversationListFragment, 23)() })
                    BasicText(getString(R.string.chat_new), Modifier.padding(vertical = 8.dp).clickable { ConversationMemberFragment().show() })
                    for (item in items) BasicText(if (isMuted(item.id)) getString(R.string.chat_muted, item.name) else item.name, Modifier.padding(vertical = 8.dp).clickable { open(item) })
                }
    }

    override fun onResume() {
        super.onResume()
        NetworkPresenter.getConversations(this, MNConsumer { fetched ->
            Conversations.addConversations(*fetched.toTypedArray())
            items.clear()
            items.addAll(fetched)
        }) { ToastUtil.showError(it) }
    }

    /** A muted conversation: muted while loaded, or a space's chat muted before it was (kept on the user). */
    private fun isMuted(id: Long) = Conversations.findConversation(id)?.isMuted == true || User.current().hasMutedSpaceChatConversation(id)

    private fun open(item: ConversationData) {
        val conversation = Conversations.findOrAdd(item.id).apply {
            type = if (item.type == "flex_space") ConversationType.FLEX_SPACE else ConversationType.PRIVATE
            recipientId = item.recipientId
        }
        // Logs the mute state, then navigates (FragmentActionRunner 2).
        FragmentActionRunner(this, conversation).run()
    }

    /** Opens the member list, showing the members whose names contain [searchTerm]. */
    fun showMemberList(searchTerm: String) =
        ConversationMemberFragment().apply { arguments = bundleOf(ConversationMemberFragment.ARG_SEARCH_TERM to searchTerm) }.show()
}
