package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import timber.log.Timber

/** Runs the commands typed into the [DebugConsoleFragment] of debug builds. */
object DebugConsole {

    /** Runs [command], typed into [fragment]; no commands are registered, so each is only logged. */
    @JvmStatic
    fun execute(context: Context?, command: String, fragment: DebugConsoleFragment) {
        Timber.d("Debug console command: %s", command)
    }
}
