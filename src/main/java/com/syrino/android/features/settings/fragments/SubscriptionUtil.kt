package com.syrino.android.features.settings.fragments

import app.dispatch.ResultActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.payments.PaymentController
import timber.log.Timber

/** Subscription actions the settings screens share. */
object SubscriptionUtil
{
    /** The subscriptions whose cancelling was asked for and has not been answered yet. */
    private val cancelling = mutableSetOf<Long>()

    /**
     * Cancels the subscription of [bundle] on the backend (self-service: it ends with the current
     * billing period). On success a toast confirms it, the cancel screen closes and the user is
     * fetched again; a failure shows the error. Taps while a cancel is under way are ignored.
     */
    @JvmStatic
    fun onSelfServiceCancel(bundle: PurchasedBundleData)
    {
        val subscriptionId = bundle.subscription.id
        if (!cancelling.add(subscriptionId))
        {
            Timber.d("Subscription %d is already being cancelled", subscriptionId)
            return
        }
        Timber.d("Cancelling subscription %d of bundle %d...", subscriptionId, bundle.id)
        val done = MNAction { cancelling.remove(subscriptionId) }
        val onCancelled = MNAction {
            cancelling.remove(subscriptionId)
            PaymentController.onBundleBuyOrCancel(MNAction { })
        }
        NetworkPresenter.cancelSubscription(
            FragmentNavigator.subscriptionHandler,
            subscriptionId,
            ResultActionConsumer(5, onCancelled),
            ResultActionConsumer(4, done)
        )
    }
}
