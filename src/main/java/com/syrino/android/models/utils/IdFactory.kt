package com.syrino.android.models.utils

import java.util.concurrent.atomic.AtomicInteger

/** Hands out ids that must not repeat within the process, such as activity-result request codes. */
object IdFactory {

    // startActivityForResult from a fragment only keeps the lower 16 bits of a request code.
    private const val FIRST_REQUEST_CODE = 1000
    private const val LAST_REQUEST_CODE = 0xFFFF

    private val nextRequestCode = AtomicInteger(FIRST_REQUEST_CODE)

    /** A request code not handed out recently; the codes cycle within the 16-bit range. */
    @JvmStatic
    fun generateActivityResultRequestCode(): Int =
        nextRequestCode.getAndUpdate { if (it >= LAST_REQUEST_CODE) FIRST_REQUEST_CODE else it + 1 }
}
