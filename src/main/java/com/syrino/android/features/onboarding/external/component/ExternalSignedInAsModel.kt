package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of the row that tells which account the user is signed in with. */
class ExternalSignedInAsModel : BaseComponentModel<ExternalSignedInAsModel>() {

    var componentStyle: ExternalSignedInAsStyle = ExternalSignedInAsStyle()
        set(value) {
            field = value
            markDirty()
        }

    /** The signed-in account's email. */
    var email: String = ""
        set(value) {
            field = value
            markDirty()
        }

    var onClickHandler: MNAction? = null
        private set

    fun setOnClickHandler(handler: MNAction?): ExternalSignedInAsModel {
        onClickHandler = handler
        markDirty()
        return this
    }
}
