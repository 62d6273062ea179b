package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** A request to navigate somewhere, sent with sendNavigationCommand to whichever screen handles it. */
interface NavigationCommand : Serializable
{
    /** A loading dialog is shown while the command is carried out. */
    val showLoading: Boolean
        get() = false

    /** Gets the command's failure; when null the default error dialog is shown. */
    val onError: MNConsumer<CommandError>?
        get() = null
}
