package com.syrino.android.features.settings.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syrino.android.contexts.MBApplication

/** A separate activity where the user adds purchases made outside the app to their account. */
class SettingsAddPurchasesActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    override fun onResume() {
        super.onResume()
        MBApplication.isSecondaryActivityActive = true
    }

    override fun onPause() {
        MBApplication.isSecondaryActivityActive = false
        super.onPause()
    }

    companion object {
        /** Opens this activity from [fragment]. */
        @JvmStatic
        fun navTo(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.requireContext(), SettingsAddPurchasesActivity::class.java))
        }
    }
}
