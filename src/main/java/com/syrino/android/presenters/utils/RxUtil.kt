package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

/** Small callback helpers. */
object RxUtil
{
    /** A consumer for callers that must pass one but have no use for the value. */
    @JvmStatic
    fun <T> getEmptyConsumer(): MNConsumer<T> = MNConsumer { }

    /** An action for callers that must pass one but have nothing to do. */
    @JvmStatic
    fun getEmptyAction(): MNAction = MNAction { }
}
