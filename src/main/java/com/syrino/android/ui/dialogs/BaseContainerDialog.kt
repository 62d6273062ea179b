package com.syrino.android.ui.dialogs

/** A dialog holding a screen, closed by a tap outside when [dismissOnOutsideClick]. */
open class BaseContainerDialog : MBDialog() {
    open fun dismissOnOutsideClick(): Boolean = true

    /** Turns closing by back press on or off. */
    fun enableDismiss(enabled: Boolean) {
        isCancelable = enabled
    }

    companion object {
        /** Runs [action] for [dialog] once it is closed. */
        @JvmStatic
        fun handleAction(dialog: BaseContainerDialog, action: com.syrino.android.app.callbacks.MNAction) {
            dialog.close()
            action.run()
        }
    }
}
