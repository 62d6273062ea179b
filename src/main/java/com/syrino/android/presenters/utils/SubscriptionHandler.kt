package com.syrino.android.presenters.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** A screen that owns the work it starts: requests and coroutines end with its lifecycle. */
interface SubscriptionHandler : LifecycleOwner {
    val viewContext: Context?
}
