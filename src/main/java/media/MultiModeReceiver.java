/*
 * Receives broadcasts and routes each one, by a fixed mode, to a stored target whose type the mode
 * implies. The modes cover media button key events, network type detection, audio capability
 * updates, a connectivity-triggered messaging sync, requirement rechecks and plain forwards. The
 * no-argument constructor selects mode 4, which pairs with registerConnectivityListener: that
 * method registers this receiver through the m_2 target, and mode 4 unregisters it and clears
 * target once a sync starts. The target must hold the type its mode casts to before a broadcast
 * arrives, or the cast in onReceive throws ClassCastException.
 */
package media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.session.W_2;

import com.google.android.play.core.appupdate.internal.zzl;
import com.google.common.util.concurrent.d_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.m_2;

import java.util.concurrent.Executor;

import network.NetworkTypeCallback;
import playback.HandlerHost;
import receivers.BroadcastHandler;

/**
 * Broadcast receiver whose behaviour on receipt is chosen by {@link #mode}; {@link #target} holds the
 * object the broadcast is forwarded to.
 */
public final class MultiModeReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction; it selects the branch of onReceive.
     */
    public final int mode;
    /**
     * Not final because mode 4 sets it to null after starting a sync, so later broadcasts in that
     * mode do nothing.
     */
    public Object target;

    public MultiModeReceiver() {
        this.mode = 4;
    }

    /**
     * Requires target to already hold an m_2, since the receiver is registered through its c.d
     * object.
     */
    public void registerConnectivityListener() {
        // Level 3 is Log.DEBUG, so this message is only logged when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((m_2) target).c.d.registerReceiver(this, intentFilter);
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // Only media-button intents that carry a key event are passed on, to the
                // controller of W_2.k; anything else is dropped.
                if (Util.areEqual(intent.getAction(), "android.intent.action.MEDIA_BUTTON")) {
                    Uri data = intent.getData();
                    if (Util.areEqual(data, data)) {
                        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                        if (keyEvent != null) {
                            Object obj = this.target;
                            ((W_2) obj).k.getController().dispatchMediaButtonEvent(keyEvent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1: {
                // Stays 0 when there is no ConnectivityManager or reading the active network
                // throws SecurityException; it becomes 1 when no network is connected.
                int networkType = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                lookup:
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        // without access the network type stays unknown
                        break lookup;
                    }
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // Connection types 0, 4 and 5 are refined by subtype; type 1 gives 2, 6
                        // gives 5, 9 gives 7, and any other type gives 8.
                        switch (activeNetworkInfo.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                // mobile connections are classified by their subtype
                                switch (activeNetworkInfo.getSubtype()) {
                                    // Example: subtype 13 maps to 5, the same value that
                                    // connection type 6 gives. Subtype 20 yields 9 only on SDK 29
                                    // or later and otherwise leaves 0. Unlisted subtypes give 6.
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        if (Util.SDK_INT >= 29) {
                                            networkType = 9;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case 1:
                                networkType = 2;
                                break;
                            case 6:
                                networkType = 5;
                                break;
                            case 9:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    } else {
                        networkType = 1;
                    }
                }
                NetworkTypeObserver observer = (NetworkTypeObserver) this.target;
                // On SDK 31 and later, a result of 5 is handed to a telephony callback built
                // around the observer on the main executor, and the early return means the
                // observer is not given 5 directly on this path.
                if (Util.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = Assertions.checkNotNull((TelephonyManager) context.getSystemService("phone"));
                        NetworkTypeCallback telephonyCallback = new NetworkTypeCallback(observer);
                        Executor executor = context.getMainExecutor();
                        telephonyManager.registerTelephonyCallback(executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    } catch (RuntimeException e) {
                        // fall back to reporting the type found above
                    }
                }
                // Reached when the SDK is below 31, the type is not 5, or the telephony calls
                // threw a RuntimeException.
                NetworkTypeObserver.a(observer, networkType);
                return;
            }
            case 2:
                // The sticky broadcast delivered at registration is skipped, so only later intents
                // recompute capabilities from the intent and the receiver's i and h fields.
                if (!isInitialStickyBroadcast()) {
                    AudioCapabilitiesReceiver receiver = (AudioCapabilitiesReceiver) this.target;
                    receiver.a(AudioCapabilities.c(context, intent, receiver.i, receiver.h));
                    return;
                }
                return;
            case 3:
                ((zzl) this.target).zza(context, intent);
                return;
            case 4: {
                m_2 syncTask = (m_2) this.target;
                // Runs only while target is set and syncTask.a() is true; unregistering and
                // nulling target afterwards limits the sync to one start per registration.
                if (syncTask != null && syncTask.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    FirebaseMessaging.b(0L, (m_2) this.target);
                    ((m_2) this.target).c.d.unregisterReceiver(this);
                    this.target = null;
                    return;
                }
                return;
            }
            case 5:
                ((BroadcastHandler) this.target).onBroadcast();
                return;
            case 6:
                // A failed send is caught and ignored, so the broadcast still ends normally.
                try {
                    Object sender = this.target;
                    ((IntentSender) sender).sendIntent(context, 0, null, null, null);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    return;
                }
            case 7: {
                HandlerHost host = (HandlerHost) this.target;
                // Posts a d_2 built from the host and 19 to the host's handler, so that work runs
                // on the handler's thread rather than inside onReceive.
                host.handler.post(new d_2(host, 19));
                return;
            }
            default:
                // Like mode 2, this ignores the initial sticky broadcast; every mode above 7 ends
                // up here.
                if (!isInitialStickyBroadcast()) {
                    ((RequirementsWatcher) this.target).a();
                    return;
                }
                return;
        }
    }

    /**
     * mode picks the branch, and target must match the type that branch casts to.
     */
    public MultiModeReceiver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
