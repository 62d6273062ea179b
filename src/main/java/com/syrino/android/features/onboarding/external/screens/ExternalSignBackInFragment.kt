package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.managers.App
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Shown when the user must sign in again; once they did, the app starts over. */
class ExternalSignBackInFragment : FullComponentFragment() {

    class Model {
        /** Starts the app over: the boot opens the screen the signed-in user belongs on. */
        fun relaunchApp() = App.beginBoot()
    }

    val viewModel = Model()
}
