package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [VelneTorComponent]: the avatars it shows, how their names look, and taps. */
class VelneTorModel : BaseComponentModel<VelneTorModel>() {

    /** The avatars shown, in order. */
    var dataSource: SimpleIndexablePageableModel<Avatar> = SimpleIndexablePageableModel()
        private set

    /** True shows each member's first and last name under the avatar. */
    var showFullName: Boolean = false
        private set

    @ColorRes
    var fullNameColorRes: Int = R.color.black
        private set

    /** The colour behind the bar, which rings each avatar's presence indicator. */
    @ColorRes
    var backgroundColorRes: Int = R.color.white

    /** Handed to each avatar: whether it follows the member's presence. */
    var avatarIndicatorMode: Boolean = false

    /** True adds a last "see more" item, which runs [onSeeMoreClick]. */
    var showSeeMore: Boolean = false
        private set

    var onSeeMoreClick: MNAction? = null
        private set

    var onAvatarClickListener: MNConsumer<Avatar>? = null
        private set

    /** Shows [source]; the bar stops loading. */
    fun setDataSource(source: SimpleIndexablePageableModel<Avatar>): VelneTorModel {
        dataSource = source
        markIdle()
        markDirty()
        return this
    }

    fun setShowFullName(show: Boolean): VelneTorModel {
        showFullName = show
        markDirty()
        return this
    }

    fun setFullNameColorRes(@ColorRes colorRes: Int): VelneTorModel {
        fullNameColorRes = colorRes
        markDirty()
        return this
    }

    /** Shows the "see more" item, running [onClick] when tapped; null hides it. */
    fun setOnSeeMoreClick(onClick: MNAction?): VelneTorModel {
        onSeeMoreClick = onClick
        showSeeMore = onClick != null
        markDirty()
        return this
    }

    fun setOnAvatarClickListener(listener: MNConsumer<Avatar>?): VelneTorModel {
        onAvatarClickListener = listener
        markDirty()
        return this
    }
}
