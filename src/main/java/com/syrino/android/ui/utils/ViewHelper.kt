package com.syrino.android.ui.utils

import android.view.View

/** Showing several views at once. */
object ViewHelper {

    /** Makes every view in [views] visible. */
    @JvmStatic
    fun showViews(vararg views: View?) {
        views.forEach { it?.visibility = View.VISIBLE }
    }
}
