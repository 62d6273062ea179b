/*
 * Ties a broadcast receiver to the fragment's lifecycle. The constructor adds this object as a
 * lifecycle observer, onStart registers the receiver for the action broadcastName, and onStop
 * unregisters it. The registered flag records whether onStart found a context, so onStop
 * unregisters only a receiver that was actually registered.
 */
package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch3.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

/**
 * Listens for the local broadcast [broadcastName] (see BroadcastUtil) while [fragment] is started,
 * and hands each broadcast's extras to [handler].
 */
class BroadcastObserver(
    val fragment: MBFragment,
    val broadcastName: String,
    val handler: MNConsumer<Bundle>,
) : DefaultLifecycleObserver
{
    private val receiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // An intent without extras is passed on as an empty Bundle, so accept never receives
            // null.
            CallbackDispatcher(this@BroadcastObserver, 9).accept(intent.extras ?: Bundle())
        }
    }

    private var registered = false

    init
    {
        fragment.lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner)
    {
        // When the fragment has no context, nothing is registered and registered stays false.
        val context = fragment.context ?: return
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(context, receiver, IntentFilter(broadcastName), ContextCompat.RECEIVER_NOT_EXPORTED)
        registered = true
    }

    override fun onStop(owner: LifecycleOwner)
    {
        if (!registered) return
        fragment.context?.unregisterReceiver(receiver)
        registered = false
    }
}
