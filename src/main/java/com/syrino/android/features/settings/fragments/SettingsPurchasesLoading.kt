package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.SettingsPurchase
import java.util.WeakHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The next page of past subscriptions each list screen asks for, from 1. */
private val pastSubscriptionPages = WeakHashMap<SettingsPurchasesListFragment, Int>()

/**
 * Fetches the next page of the user's past subscriptions from the backend for this list; never
 * throws: a failure comes back as a failed result. A page comes back empty past the end.
 */
suspend fun SettingsPurchasesListFragment.safeGetDBPastSubscriptions(): Result<ArrayList<SettingsPurchase>>
{
    val fragment = this
    val page = synchronized(pastSubscriptionPages) { pastSubscriptionPages[fragment] ?: 1 }
    return suspendCancellableCoroutine { continuation ->
        NetworkPresenter.getPastSubscriptions(
            fragment,
            page,
            MNConsumer { result ->
                synchronized(pastSubscriptionPages) { pastSubscriptionPages[fragment] = page + 1 }
                if (continuation.isActive) continuation.resume(Result.success(ArrayList(result)))
            },
            MNConsumer<CommandError> { error ->
                if (continuation.isActive) continuation.resume(Result.failure(error))
            }
        )
    }
}

/** This consumer as a Kotlin function. */
fun <T> MNConsumer<T>.asConsumer(): (T) -> Unit = { accept(it) }
