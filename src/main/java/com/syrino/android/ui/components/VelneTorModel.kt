package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [VelneTorComponent]: the members it shows, how their names look, and avatar taps. */
class VelneTorModel : BaseComponentModel<VelneTorModel>() {

    /** The members shown, in order; null before any are set. */
    var dataSource: SimpleIndexablePageableModel<User>? = null
        private set

    /** True shows each member's full name under the avatar, false the first name. */
    var showFullName: Boolean = false
        private set

    @ColorRes
    var fullNameColorRes: Int = 0
        private set

    var onAvatarClickListener: MNConsumer<User>? = null
        private set

    fun setDataSource(source: SimpleIndexablePageableModel<User>?): VelneTorModel {
        dataSource = source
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

    fun setOnAvatarClickListener(listener: MNConsumer<User>?): VelneTorModel {
        onAvatarClickListener = listener
        markDirty()
        return this
    }
}
