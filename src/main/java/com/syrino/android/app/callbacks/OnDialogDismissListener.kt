package com.syrino.android.app.callbacks

import android.content.Intent

/** Told when a dialog closes, with the result it returns (null when none). */
fun interface OnDialogDismissListener : MNCallback {
    fun onDismiss(intent: Intent?)
}
