package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.utils.sendNavigationCommand

/** The face-explorer prompt card: members' avatars; tapping one opens the member's profile. */
class FaceExplorerComponent {
    fun onMemberClick(member: MemberData, avatar: AsyncCircularImageView) = sendNavigationCommand(NavigateToProfile(member.id))
}
