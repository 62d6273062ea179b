package com.syrino.android.features.debug.console.screens

import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.ui.fragments.MBFragment

/** The debug screen where commands are typed and handed to [DebugConsole]. */
class DebugConsoleFragment : MBFragment() {

    /** True while a command runs. */
    var isBusy: Boolean = false
        private set

    fun setBusy(busy: Boolean) {
        isBusy = busy
    }
}
