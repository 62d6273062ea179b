/*
 * A profile fragment that shows only a bare FrameLayout created from its context, with nothing
 * placed inside.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** The settings screen for the user's profile. */
class MobileProfileFragment : MBFragment() {

    /**
     * No layout is inflated here, and no children are added.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}
