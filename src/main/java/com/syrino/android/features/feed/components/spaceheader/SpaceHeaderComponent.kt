package com.syrino.android.features.feed.components.spaceheader

import android.content.Context
import android.view.View
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The header of a space's feed while it is live: the live space's video (set up by ActionDispatcher 3). */
class SpaceHeaderComponent(model: Model) : BaseComponent<SpaceHeaderComponent, SpaceHeaderComponent.Model>(model) {

    /** The [space] and the live space on air in it. */
    class Model(val space: FlexSpace, val onlineLiveSpace: LiveSpace) : BaseComponentModel<Model>()

    override fun onCreateView(context: Context): View = LiveVideoAvatarView(context)
}
