package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.data.constants.ErrorCode

/** A failed backend command: its HTTP [status] (0 without a response), message and originating space. */
class CommandError @JvmOverloads constructor(
    val status: Int,
    message: String?,
    /** The space whose access rules caused the failure; [NO_SPACE_ID] when none is named. */
    val originatingSpaceId: Long = NO_SPACE_ID,
) : Exception(message)
{
    /** True when the command failed with HTTP [code]. */
    fun isStatus(code: Int): Boolean = status == code

    /** True when the failure has code [code]: an HTTP status, or one of the app's own [com.syrino.android.data.constants.ErrorCode]s. */
    fun isCode(code: Int): Boolean = status == code

    fun hasOriginatingSpaceId(): Boolean = originatingSpaceId != NO_SPACE_ID

    /** True when the failure came from the current network itself rather than one of its spaces. */
    fun isOriginatingSpaceCurrentNetwork(): Boolean =
        hasOriginatingSpaceId() && Network.hasCurrent() && Network.current().id == originatingSpaceId

    /** True once the failure has been dealt with, so nobody else reports it. */
    @Transient
    var isConsumed: Boolean = false
        private set

    /**
     * Deals with the failure the way its status calls for, in [handler]'s screen: a payment
     * required (HTTP 402) goes to the app's payment resolution, anything else is shown in the
     * error dialog. Does nothing once [consume]d. Answers this error.
     */
    fun handle(handler: SubscriptionHandler): CommandError
    {
        if (isConsumed) return this
        if (isStatus(402)) App.beginPaymentResolution(handler, this, MNAction { }, MNConsumer<CommandError> { DialogUtil.showError(it) })
        else DialogUtil.showError(this)
        return this
    }

    /** Marks the failure as dealt with. */
    fun consume(): CommandError
    {
        isConsumed = true
        return this
    }

    override fun toString(): String = "CommandError(HTTP $status: $message)"

    companion object
    {
        private const val serialVersionUID = 1L

        const val NO_SPACE_ID = -1L

        /** Status of a command that got no HTTP response (e.g. no connection). */
        const val STATUS_NO_RESPONSE = 0

        /** A failure on the device's side, with [code] (see ErrorCode). */
        @JvmStatic
        @JvmOverloads
        fun genericError(code: Int = ErrorCode.GENERIC_CLIENT_ERROR): CommandError =
            CommandError(code, "Something went wrong. Please try again.")

        /** The error of a single sign-on (SSO) that ended without a mobile user access token. */
        @JvmStatic
        fun ssoFailure(): CommandError = CommandError(STATUS_NO_RESPONSE, "Single sign-on did not complete")
    }
}
