package com.syrino.android.databinding

import android.view.View
import android.widget.ProgressBar

/** View binding of the image dialog: its root view and the [spinner] shown while the image loads. */
class ViewImageDialogBinding(val root: View, val spinner: ProgressBar)
