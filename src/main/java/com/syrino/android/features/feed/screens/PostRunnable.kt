package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs [action], posted to run after the current work (see app.runnables.DispatchAction 19). */
class PostRunnable(private val action: Runnable) : MNAction, Serializable {
    override fun runThrows() {
        action.run()
    }
}
