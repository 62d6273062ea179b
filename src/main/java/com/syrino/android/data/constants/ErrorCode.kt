package com.syrino.android.data.constants

/** Codes of errors the app itself raises (not HTTP statuses from the backend). */
object ErrorCode
{
    /** Something went wrong on the device (e.g. a platform service failed). */
    const val GENERIC_CLIENT_ERROR = 1000

    /** A service outside the device failed or refused (e.g. a wallet rejected a request). */
    const val GENERIC_SERVER_ERROR = 1003

    /** Signing in through the network's single sign-on failed. */
    const val SSO_FAILURE = 1001

    /** The user cancelled the operation (e.g. closed a social sign-in). */
    const val CANCELED_OPERATION = 1002
}
