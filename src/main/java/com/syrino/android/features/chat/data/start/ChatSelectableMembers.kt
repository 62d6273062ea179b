package com.syrino.android.features.chat.data.start

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import chat.members.MembersFetchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The network's members to start a chat with, fetched a page at a time. */
class ChatSelectableMembers : SelectableMembers() {

    /** Fetches the next page; [onDone] gets the number of members it held, or the error. */
    fun fetchNext(handler: SubscriptionHandler?, onDone: MNConsumer<Any?>) {
        page++
        NetworkPresenter.getNetworkMembers(handler, page, PAGE_SIZE, MembersFetchConsumer(this, onDone, 0), MembersFetchConsumer(this, onDone, 1))
    }

    /** Only the members whose names hold this are shown; all when it is empty. */
    var searchFilter: String by mutableStateOf("")
        private set

    fun setSearchTerm(term: String) {
        searchFilter = term.trim()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
