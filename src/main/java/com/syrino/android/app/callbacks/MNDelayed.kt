package com.syrino.android.app.callbacks

import android.os.Handler
import android.os.Looper

/** Runs [callback] on the main thread [delayMillis] after run is called. */
class MNDelayed(val delayMillis: Long, val callback: () -> Any?) : MNAction {
    constructor(delayMillis: Int, callback: () -> Any?) : this(delayMillis.toLong(), callback)

    override fun runThrows() {
        Handler(Looper.getMainLooper()).postDelayed({ callback.invoke() }, delayMillis)
    }
}
