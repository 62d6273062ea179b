package com.syrino.android.contexts

import timber.log.Timber
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.google.android.gms.common.api.GoogleApiClient
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The launcher activity: hosts every screen that FragmentNavigator shows and starts the boot. */
class MainActivity : FragmentActivity(), SubscriptionHandler {

    override val viewContext: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.mainActivity = this
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FragmentNavigator.handleBackPressed()
            }
        })
        if (savedInstanceState == null) App.beginBoot()
    }

    /** The Google Play services client for location; null, as this build has no Play services. */
    fun getGoogleApiClient(): GoogleApiClient? = null

    /** Opens the navigation drawer; this build's main screen has none, so the request is logged. */
    fun openDrawer(animate: Boolean) {
        Timber.d("No navigation drawer to open (animate: $animate)")
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DevicePermissionHandler.onRequestPermissionsResult(requestCode, grantResults)
    }
}
