package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.utils.sendNavigationCommand

/** The feed card showing faces of the network's members to explore. Its rows are the model's children. */
class FaceExplorerComponent(model: ContainerModel) : ContainerComponent(model) {
    /** A tap on [member]'s [avatar] opens the member's profile. */
    fun onMemberClick(member: MemberData, avatar: AsyncCircularImageView) = sendNavigationCommand(NavigateToProfile(member.id))
}
