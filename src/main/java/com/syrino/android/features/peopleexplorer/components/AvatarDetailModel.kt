package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [AvatarDetailComponent]. */
class AvatarDetailModel : BaseComponentModel<AvatarDetailModel>()
