package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [AvatarDetailComponent]: the member's avatar. */
class AvatarDetailModel : BaseComponentModel<AvatarDetailModel>()
{
    var avatar: Avatar = Avatar()

    /** The space the invite button invites to; the network when none was set. */
    var space: com.syrino.android.app.models.spaces.api.OwnableSpace? = null
    fun getOwningSpace(): com.syrino.android.app.models.spaces.api.OwnableSpace = space ?: com.syrino.android.app.models.spaces.api.Network.current()

    /** Logged when the invite button's share starts. */
    var inviteButtonShareAnalyticsEventModel: com.syrino.android.app.analytics.AnalyticsEventModel? = null
}
