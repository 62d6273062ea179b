package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** The outcome of a session step: success, or an [errorCode] with the [error] behind it. */
class AppSessionResult private constructor(
    val errorCode: Int,
    val error: CommandError?,
    /** For a sign-up failure: true when creating the user token from token credentials failed. */
    val isTokenCredentialsFailure: Boolean = false,
) : Serializable
{
    /** The error behind the failure (the same as [error]). */
    val originalError: CommandError?
        get() = error

    val isSuccess: Boolean
        get() = errorCode == SUCCESS

    override fun toString(): String = "AppSessionResult(errorCode=$errorCode, error=${error?.message})"

    companion object
    {
        private const val serialVersionUID = 1L

        const val SUCCESS = 0
        /** Any failure without a more specific code. */
        const val GENERAL_FAILURE = 100
        /** The user or application token was rejected. */
        const val AUTHORIZATION_FAILURE = 200
        /** The target network does not exist (any more). */
        const val NETWORK_NOT_FOUND = 300
        /** The user token could not be resolved from a MUAT (mobile user access token). */
        const val MUAT_FAILURE = 400
        const val SIGN_UP_FAILURE = 500

        @JvmStatic
        fun success(): AppSessionResult = AppSessionResult(SUCCESS, null)

        @JvmStatic
        fun generalFailure(error: CommandError?): AppSessionResult = AppSessionResult(GENERAL_FAILURE, error)

        /** The saved session was rejected by the server. */
        @JvmStatic
        fun invalidSession(): AppSessionResult = AppSessionResult(AUTHORIZATION_FAILURE, null)

        /**
         * A failed network fetch: HTTP 404 means the network is gone, 401, 403 and 498 mean a
         * rejected token, and anything else is a general failure.
         */
        @JvmStatic
        fun networkFetchFailure(error: CommandError): AppSessionResult = when (error.status)
        {
            404 -> AppSessionResult(NETWORK_NOT_FOUND, error)
            401, 403, 498 -> AppSessionResult(AUTHORIZATION_FAILURE, error)
            else -> AppSessionResult(GENERAL_FAILURE, error)
        }

        @JvmStatic
        fun muatFailure(error: CommandError): AppSessionResult = AppSessionResult(MUAT_FAILURE, error)

        @JvmStatic
        fun signUpFailure(error: CommandError, isTokenCredentialsFailure: Boolean): AppSessionResult =
            AppSessionResult(SIGN_UP_FAILURE, error, isTokenCredentialsFailure)
    }
}
