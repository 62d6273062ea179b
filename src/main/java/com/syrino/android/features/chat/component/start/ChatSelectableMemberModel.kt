package com.syrino.android.features.chat.component.start

import com.syrino.android.data.json.MemberData

/** A member the user can pick to start a chat with. */
class ChatSelectableMemberModel(val memberData: MemberData) {
    companion object {
        @JvmStatic
        fun create(memberData: MemberData) = ChatSelectableMemberModel(memberData)
    }
}
