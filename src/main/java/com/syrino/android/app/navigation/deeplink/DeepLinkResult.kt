package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** The outcome of handling a deep link: success, or the [errorCode] it failed with. */
class DeepLinkResult private constructor(val errorCode: Int) : Serializable
{
    val isSuccess: Boolean
        get() = errorCode == SUCCESS

    companion object
    {
        private const val serialVersionUID = 1L

        const val SUCCESS = 0

        @JvmStatic
        fun success(): DeepLinkResult = DeepLinkResult(SUCCESS)

        @JvmStatic
        fun failure(errorCode: Int): DeepLinkResult = DeepLinkResult(errorCode)

        /** The link's target could not be fetched: fails with the [error]'s HTTP status. */
        @JvmStatic
        fun endpointError(error: CommandError): DeepLinkResult =
            DeepLinkResult(if (error.status != SUCCESS) error.status else ENDPOINT_ERROR)

        /** The code of a failed fetch that has no HTTP status of its own. */
        const val ENDPOINT_ERROR = -1
    }
}
