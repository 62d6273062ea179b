package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ToastComponent]: the message, and whether it reports a problem. */
class ToastModel : BaseComponentModel<ToastModel>() {

    var message: MNString = MNString.EMPTY
        private set

    var isWarning: Boolean = false
        private set

    fun setMessage(message: MNString): ToastModel {
        this.message = message
        markDirty()
        return this
    }

    /** A link in the message was tapped: opens [url]. */
    fun signalLinkClicked(url: String) {
        UrlUtil.handleUrl(url)
    }

    fun setWarning(warning: Boolean): ToastModel {
        isWarning = warning
        markDirty()
        return this
    }
}
