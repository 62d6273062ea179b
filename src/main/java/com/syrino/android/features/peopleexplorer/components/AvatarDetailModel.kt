package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [AvatarDetailComponent]: the member's avatar. */
class AvatarDetailModel : BaseComponentModel<AvatarDetailModel>()
{
    var avatar: Avatar = Avatar()
}
