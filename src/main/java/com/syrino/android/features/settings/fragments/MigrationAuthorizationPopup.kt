package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** Asks the user to authorize moving their purchases made elsewhere into this app's billing. */
class MigrationAuthorizationPopup : MBFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    companion object
    {
        @JvmStatic
        fun create(): MigrationAuthorizationPopup = MigrationAuthorizationPopup()
    }
}
