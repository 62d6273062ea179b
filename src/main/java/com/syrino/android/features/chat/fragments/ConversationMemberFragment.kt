package com.syrino.android.features.chat.fragments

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.syrino.android.app.component.searchbar.SearchBarModel
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.fragments.MBFragment

/** Picks the member to start a private chat with, from the network's members fetched a page at a time. */
class ConversationMemberFragment : MBFragment() {

    /** The members fetched so far. */
    val chatStartMembers = ChatSelectableMembers()

    /** The avatars above the list; hidden once a search narrows it. */
    val velneTorComponent = VelneTorComponent(VelneTorModel())

    /** The same avatars, under the name the member-picking actions use. */
    val velneTor: VelneTorComponent
        get() = velneTorComponent

    /** The members picked for the new chat. */
    val selectedMembers = ArrayList<com.syrino.android.data.json.MemberData>()

    fun handleSelectAction(member: com.syrino.android.data.json.MemberData) {
        selectedMembers.add(member)
    }

    fun handleDeselectAction(member: com.syrino.android.data.json.MemberData) {
        selectedMembers.removeAll { it.id == member.id }
    }

    private val onPage = MNConsumer<Any?> { if (it is CommandError) ToastUtil.showError(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (chatStartMembers.page == 0) {
            // Opened from the list's search, it starts narrowed to that term.
            chatStartMembers.setSearchTerm(getArgumentSafe(ARG_SEARCH_TERM, ""))
            chatStartMembers.fetchNext(this, onPage)
        }
        return ComposeView(inflater.context).apply {
            setContent {
                Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
                    BasicText(getString(R.string.chat_new))
                    var typed by remember { mutableStateOf(chatStartMembers.searchFilter) }
                    // Each change narrows the list (FragmentActionRunner 3).
                    BasicTextField(typed, { typed = it; FragmentActionRunner(this@ConversationMemberFragment, SearchBarModel().setSearchTerm(it), 3).run() },
                        Modifier.fillMaxWidth().testTag("member_search"))
                    for (member in chatStartMembers.shownMembers) BasicText(member.memberData.fullName,
                        Modifier.padding(vertical = 8.dp).clickable { FragmentNavigator.showConversationWith(Person(member.memberData)) })
                    if (chatStartMembers.hasNext) BasicText(getString(R.string.chat_more_members),
                        Modifier.padding(vertical = 8.dp).clickable { chatStartMembers.fetchNext(this@ConversationMemberFragment, onPage) })
                }
            }
        }
    }

    companion object {
        /** The argument narrowing the list to the members whose names contain it. */
        const val ARG_SEARCH_TERM = "search_term"
    }
}
