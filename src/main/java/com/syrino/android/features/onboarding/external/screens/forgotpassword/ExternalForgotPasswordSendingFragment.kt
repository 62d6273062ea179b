package com.syrino.android.features.onboarding.external.screens.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.MBFragment

/** The onboarding step shown while the password reset email is being sent. */
class ExternalForgotPasswordSendingFragment : MBFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}
