package com.syrino.android.features.feed.cards.prompt.faceexplorer

import android.graphics.Color
import app.badges.ViewClickListener
import com.syrino.android.R
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.utils.sendNavigationCommand

/** The feed card of the faces the feed names (its "face_explorer"): the network's members to explore. */
class FaceExplorerCard(val members: List<MemberData>) : FeedCard(-2L)

/** The feed card showing faces of the network's members to explore. Its rows are the model's children. */
class FaceExplorerComponent(model: ContainerModel) : ContainerComponent(model) {

    /** The card of [card]'s faces, each opening its member's profile (ViewClickListener 10), under a link to the people explorer. */
    constructor(card: FaceExplorerCard) : this(ContainerModel()) {
        addChild(LinkComponent(LinkModel().setTitle(R.string.face_explorer_open).setOnClickHandler { PeopleExplorerListFragment.create(card.members).show() }))
        card.members.forEach { member ->
            addChild(ViewComponent(AsyncCircularImageView(viewContext).apply {
                contentDescription = member.fullName
                setBackgroundColor(Color.GRAY)
                minimumHeight = (48 * resources.displayMetrics.density).toInt()
                setOnClickListener(ViewClickListener(this@FaceExplorerComponent, member, 10))
            }))
        }
    }

    /** A tap on [member]'s [avatar] opens the member's profile. */
    fun onMemberClick(member: MemberData, avatar: AsyncCircularImageView) = sendNavigationCommand(NavigateToProfile(member.id))
}
