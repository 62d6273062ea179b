// Stand-in for Google Play services' ApiException and Status (play-services-basement, not served
// to this build): Play's app-update library's InstallException is an ApiException carrying the
// install error code as its status.
package com.google.android.gms.common.api

/** The outcome code of a Play services call, with its message. */
class Status(val statusCode: Int, val statusMessage: String?)

/** A Play services call failed with [status]. */
open class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage.orEmpty()}") {
    val statusCode: Int get() = status.statusCode
}
