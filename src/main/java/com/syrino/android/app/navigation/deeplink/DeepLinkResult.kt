package com.syrino.android.app.navigation.deeplink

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
    }
}
