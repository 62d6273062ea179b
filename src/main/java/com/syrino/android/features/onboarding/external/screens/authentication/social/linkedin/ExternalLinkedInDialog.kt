package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil

/** The dialog in which the user signs in to LinkedIn. */
class ExternalLinkedInDialog : MBDialog() {

    companion object {
        /** Signing in to LinkedIn failed with [error]: [dialog] (when open) closes and the error is shown. */
        @JvmStatic
        fun showError(dialog: ExternalLinkedInDialog?, error: CommandError) {
            dialog?.close()
            DialogUtil.showError(error)
        }
    }
}
