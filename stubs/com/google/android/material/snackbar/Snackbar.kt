package com.google.android.material.snackbar

import android.view.View
import android.view.ViewGroup

/** Stand-in for Material's Snackbar (not served from Maven Central): a message [view] shown until dismissed. */
class Snackbar(val view: View) {
    /** Takes the snackbar's view off the screen; [event] tells why (1: its action was tapped). */
    fun dispatchDismiss(event: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
