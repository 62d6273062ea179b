package com.syrino.android.legacy

import android.content.Intent
import android.os.Bundle
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/** Sends broadcasts that only this app receives. */
object BroadcastUtil
{
    /** Sends a broadcast with [action] (e.g. "event:data:network_refresh") to this app's receivers. */
    @JvmStatic
    fun sendLocalBroadcast(action: String)
    {
        sendLocalBroadcast(action, Bundle())
    }

    /** Sends a broadcast with [action] and [extras] to this app's receivers. */
    @JvmStatic
    fun sendLocalBroadcast(action: String, extras: Bundle)
    {
        val context = MBApplication.instance
        Timber.d("Local Broadcast: $action")
        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtras(extras))
    }
}
