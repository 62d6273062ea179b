package com.syrino.android.features.about.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.fragments.MBFragment

/** The "about" page of a flex space. */
class AboutFlexSpaceFragment : MBFragment() {

    private var content: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }.also { content = it }

    override fun onDestroyView() {
        super.onDestroyView()
        content = null
    }

    /** Adds empty space at the bottom of the page, so its last part is not covered. */
    fun addBottomSpacer() {
        val page = content ?: return
        val height = (BOTTOM_SPACER_DP * page.resources.displayMetrics.density).toInt()
        page.addView(View(page.context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }

    private companion object {
        const val BOTTOM_SPACER_DP = 80
    }
}
