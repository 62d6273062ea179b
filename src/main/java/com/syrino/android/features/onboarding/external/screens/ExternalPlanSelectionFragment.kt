package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** The onboarding screen where the user picks a plan. */
class ExternalPlanSelectionFragment : MBFragment() {

    private var interceptBodyTouches = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        object : FrameLayout(inflater.context) {
            override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = interceptBodyTouches || super.onInterceptTouchEvent(ev)
        }

    /** While [intercept] is true, touches on the screen's body are held back from its parts. */
    fun toggleBodyTouchIntercept(intercept: Boolean) {
        interceptBodyTouches = intercept
    }
}
