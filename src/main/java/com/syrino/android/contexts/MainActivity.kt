package com.syrino.android.contexts

import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.google.android.gms.common.api.GoogleApiClient
import android.content.Context
import app.callbacks.ActionDispatcher
import app.compose.lambda.ComposeLambda
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.syrino.android.app.managers.AppUtil
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.drawer.SideDrawer
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import app.callbacks2.SwitchedFunction0
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The launcher activity: hosts every screen that FragmentNavigator shows and starts the boot. */
class MainActivity : FragmentActivity(), SubscriptionHandler {

    override val viewContext: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.mainActivity = this
        // The screens' container, with the navigation drawer over it.
        val root = FrameLayout(this)
        root.addView(FrameLayout(this).apply { id = R.id.fragment_container },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        drawer = SideDrawer(this).also { it.attachTo(root) }
        setContentView(root)
        // The drawer's page (SwitchedFunction0 27) in its panel.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.drawer_page, (SwitchedFunction0(DrawerHostAdapter(), 27).invoke() as List<*>)[0] as NavigationDrawerFragment).commit()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes the drawer first, when it shows.
                if (isDrawerOpen()) closeDrawer() else FragmentNavigator.handleBackPressed()
            }
        })
        if (savedInstanceState == null) App.beginBoot()
        // A flexible update the store offers is prompted for (ComposeLambda 17).
        if (savedInstanceState == null) AppUtil.checkForAppUpdate(AppUpdateType.FLEXIBLE, ComposeLambda(this, AppUpdateType.FLEXIBLE, 17) as (Boolean, AppUpdateInfo?) -> Any?)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The SSO page opened in the browser comes back here with its access token.
        com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragment.onBrowserRedirect(intent.data)
    }

    override fun onResume() {
        super.onResume()
        // An update downloaded meanwhile is installed (ActionDispatcher 28).
        val updates = AppUtil.appUpdateManager
        updates.appUpdateInfo.addOnCompleteListener { if (it.isSuccessful) ActionDispatcher(updates, 28).invoke(it.result) }
    }

    /** The Google Play services client for location, built once in this activity. */
    private val apiClient: GoogleApiClient by lazy { GoogleApiClient.Builder(this).build() }

    fun getGoogleApiClient(): GoogleApiClient? = apiClient

    /** The navigation drawer, over the screens. */
    private lateinit var drawer: SideDrawer

    /** Opens the navigation drawer over the screen; with [animate] it slides in. */
    fun openDrawer(animate: Boolean) {
        (supportFragmentManager.findFragmentById(R.id.drawer_page) as? NavigationDrawerFragment)?.refresh()
        drawer.open(animate)
    }

    /** Closes the navigation drawer. */
    fun closeDrawer() {
        drawer.close()
    }

    /** True while the navigation drawer shows. */
    fun isDrawerOpen(): Boolean = ::drawer.isInitialized && drawer.isOpen

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DevicePermissionHandler.onRequestPermissionsResult(requestCode, grantResults)
    }

    companion object
}
