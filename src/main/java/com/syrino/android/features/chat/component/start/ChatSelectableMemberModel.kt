package com.syrino.android.features.chat.component.start

import com.syrino.android.data.json.MemberData

/** A member the user can pick to start a chat with. */
class ChatSelectableMemberModel(memberData: MemberData) : com.syrino.android.ui.components.SelectableMemberModel(memberData) {
    companion object {
        @JvmStatic
        fun create(memberData: MemberData) = ChatSelectableMemberModel(memberData)
    }
}
