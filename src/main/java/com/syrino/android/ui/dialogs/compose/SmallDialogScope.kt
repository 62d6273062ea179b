package com.syrino.android.ui.dialogs.compose

/** What a small dialog's content can do with the dialog it is shown in. */
interface SmallDialogScope {
    fun dismiss()
}
