package com.syrino.android.data.models.people

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel

/** Members fetched page by page for the user to pick from. */
open class SelectableMembers {
    /** The last page asked for (0 before the first). */
    var page: Int = 0

    /** Another page may hold more members. */
    var hasNext: Boolean by mutableStateOf(true)

    /** The members fetched so far, in page order. */
    val startMembers = mutableStateListOf<ChatSelectableMemberModel>()
}
