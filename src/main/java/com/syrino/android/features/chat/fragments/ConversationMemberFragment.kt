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
import androidx.compose.ui.Modifier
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

    private val onPage = MNConsumer<Any?> { if (it is CommandError) ToastUtil.showError(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (chatStartMembers.page == 0) chatStartMembers.fetchNext(this, onPage)
        return ComposeView(inflater.context).apply {
            setContent {
                Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
                    BasicText(getString(R.string.chat_new))
                    val searchTerm = getArgumentSafe(ARG_SEARCH_TERM, "")
                    for (member in chatStartMembers.startMembers.filter { it.memberData.fullName.contains(searchTerm, ignoreCase = true) }) BasicText(member.memberData.fullName,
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
