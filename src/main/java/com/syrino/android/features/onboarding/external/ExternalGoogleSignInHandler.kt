package com.syrino.android.features.onboarding.external

import android.content.pm.PackageManager
import com.syrino.android.contexts.MBApplication

/** Signing in with Google, which needs Google Play services on the device. */
object ExternalGoogleSignInHandler {

    private const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"

    /** True when the device has Google Play services, which Google sign-in runs through. */
    @JvmStatic
    val isGoogleSignInSupported: Boolean
        get() = try {
            MBApplication.instance.packageManager.getPackageInfo(PLAY_SERVICES_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
