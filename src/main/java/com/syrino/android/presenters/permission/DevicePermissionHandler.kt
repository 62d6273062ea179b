package com.syrino.android.presenters.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/**
 * Asks for the device permissions features need. A permission already granted is answered at
 * once; otherwise the system asks the user, and the answer arrives through
 * [onRequestPermissionsResult], which the activity forwards.
 */
object DevicePermissionHandler
{
    /** The permissions features ask for, with the Android permissions each stands for. */
    enum class Permission(val manifestPermissions: Array<String>)
    {
        CAMERA(arrayOf(Manifest.permission.CAMERA)),
        LOCATION(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
        MICROPHONE(arrayOf(Manifest.permission.RECORD_AUDIO)),
    }

    private const val REQUEST_CODE_BASE = 4200

    private val pending = HashMap<Int, MNConsumer<in Boolean>>()

    /** Gives [onResult] whether [permission] is granted, asking the user first when it is not. */
    @JvmStatic
    fun handlePermission(onResult: MNConsumer<in Boolean>, permission: Permission)
    {
        val activity = MBApplication.getMainActivity()
        val missing = permission.manifestPermissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty())
        {
            onResult.accept(true)
            return
        }
        val requestCode = REQUEST_CODE_BASE + permission.ordinal
        pending[requestCode] = onResult
        Timber.d("Asking for permission $permission")
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    /** The user's answer to a request made here; other request codes are ignored. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    {
        val onResult = pending.remove(requestCode) ?: return
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        onResult.accept(granted)
    }
}
