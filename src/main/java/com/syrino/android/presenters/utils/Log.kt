package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import timber.log.Timber

/** Diagnostics the app reports to the server log, filed under a [Label]. */
object Log
{
    enum class Label(val key: String)
    {
        /** The livestream log endpoint answered with something the app didn't expect. */
        UNEXPECTED_LIVESTREAM_LOG_RESPONSE("unexpected_livestream_log_response"),
        /** Something failed that the app has no handling for. */
        UNEXPECTED_FAULT("unexpected_fault"),
    }

    /** Writes [message] to the local log and sends it to the server log under [label]. */
    @JvmStatic
    fun toServer(label: Label, message: String)
    {
        Timber.w("[${label.key}] $message")
        NetworkPresenter.sendClientLog(label.key, message, MNConsumer<CommandError> {
            Timber.w("Could not send the log entry to the server: ${it.message}")
        })
    }
}
