package com.syrino.android.contexts

import android.app.Application
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/** The Application: initializes the app state and holds what lives as long as the process. */
class MBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree(), com.syrino.android.data.models.LogcatEntry.Recorder)
        App.initialize()
    }

    companion object {
        @JvmStatic
        lateinit var instance: MBApplication
            private set

        /** The running main activity; set by MainActivity.onCreate. */
        @get:JvmName("requireMainActivity")
        @JvmStatic
        lateinit var mainActivity: MainActivity

        @JvmStatic
        fun getMainActivity(): MainActivity = mainActivity

        /** Work that outlives a screen runs here, on the main thread. */
        @get:JvmName("applicationScope")
        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        @JvmStatic
        fun getScope(): CoroutineScope = scope

        /** The app-wide event bus. */
        @JvmStatic
        fun getEventBus(): com.syrino.android.app.events.EventBus = com.syrino.android.app.events.EventBus.app

        /** The bus navigation commands travel on; the main screen carries them out. */
        @JvmStatic
        val navigationBus: com.syrino.android.app.events.EventBus
            get() = com.syrino.android.app.events.EventBus.navigation

        /** True while an activity other than MainActivity is in front. */
        @JvmStatic
        var isSecondaryActivityActive: Boolean = false

        private var deferredCommandError: CommandError? = null

        /** Keeps an error for the main activity to resolve when it comes back. */
        @JvmStatic
        fun setDeferredCommandErrorForResolution(error: CommandError?) {
            deferredCommandError = error
        }

        /** Starts the support messenger's client; the Intercom stand-in needs no setting up. */
        @JvmStatic
        fun initializeIntercom() = Unit
    }
}
