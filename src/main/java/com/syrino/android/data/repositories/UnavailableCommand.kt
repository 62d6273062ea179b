package com.syrino.android.data.repositories

import com.syrino.android.app.network.CommandError
import timber.log.Timber

/**
 * The error for a backend command this build has no request for. Like every request of
 * NetworkPresenter in this build, it fails as "not connected".
 */
internal fun unavailableCommand(command: String): CommandError
{
    Timber.w("Command $command failed: not connected")
    return CommandError(CommandError.STATUS_NO_RESPONSE, "not connected")
}
