package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ShadowComponent]: whether the shadow falls down (under a bar) or up (over a bar). */
class ShadowModel : BaseComponentModel<ShadowModel>() {

    var isFacingUp: Boolean = false
        private set

    fun setFacingUp(facingUp: Boolean): ShadowModel {
        isFacingUp = facingUp
        markDirty()
        return this
    }
}
