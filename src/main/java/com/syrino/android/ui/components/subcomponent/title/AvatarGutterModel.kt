package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An avatar image of a title bar (e.g. the signed-in user's), optionally tappable. */
class AvatarGutterModel(val id: String) : BaseComponentModel<AvatarGutterModel>() {

    internal var owner: BaseComponentModel<*>? = null

    var avatarUrl: String? = null
        private set

    var onClickHandler: MNConsumer<AvatarGutterModel>? = null
        private set

    fun setAvatarUrl(url: String?): AvatarGutterModel {
        avatarUrl = url
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<AvatarGutterModel>?): AvatarGutterModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    /** Re-renders the title bar this avatar belongs to. */
    override fun markDirty(): AvatarGutterModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
