package com.syrino.android.ui.overlays.tips

import android.view.View

/** The view a tip points at. */
class TipTarget private constructor(val view: View) {
    companion object {
        @JvmStatic
        fun fromView(view: View): TipTarget = TipTarget(view)
    }
}
