package com.syrino.android.app.navigation.builders

import actions.ViewClickAction
import app.dispatch3.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/**
 * Sends a navigation command with the handling around it: [completionAction] runs when it is
 * carried out, [onError] gets a failure (the default error dialog when null), and with
 * [showLoadingDialog] a loading dialog stays up meanwhile.
 */
class NavigationBuilder @JvmOverloads constructor(
    val completionAction: MNAction? = null,
    val showLoadingDialog: Boolean = false,
    val onError: MNConsumer<CommandError>? = null,
) : Serializable
{
    val showLoading: Boolean
        get() = showLoadingDialog

    /** The action that finishes the navigation: runs [completionAction], then closes the loading dialog. */
    fun completion(): MNAction = ViewClickAction(this, 12)

    /** The consumer of a failure: hands it to [onError], then closes the loading dialog. */
    fun failure(): MNConsumer<Any?> = CallbackDispatcher(this, 19)

    /** Shows the loading dialog when asked for, then sends [command]. */
    fun send(command: NavigationCommand)
    {
        if (showLoadingDialog) LoadingDialog.showDark()
        sendNavigationCommand(command)
    }
}
