// Stand-in for Play Core's IntentSenderForResultStarter (com.google.android.play:core-common, not
// served to this build): Play's app-update library starts its update prompt through one, over the
// activity the app hands it.
package com.google.android.play.core.common

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle

/** Starts the store's prompt [intent] for a result with [requestCode]. */
interface IntentSenderForResultStarter {
    fun startIntentSenderForResult(intent: IntentSender, requestCode: Int, fillInIntent: Intent?, flagsMask: Int, flagsValues: Int, extraFlags: Int, options: Bundle?)
}
