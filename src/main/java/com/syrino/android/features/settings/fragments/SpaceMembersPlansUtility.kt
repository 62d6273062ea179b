package com.syrino.android.features.settings.fragments

import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/** Actions on the plans a member bought in a space, started from the settings screens. */
object SpaceMembersPlansUtility {

    /**
     * Starts changing the payment method of [subscription] (of [purchasedBundleData]) from
     * [fragment]. The billing flow that does it is not part of this build, so this only logs.
     */
    @JvmStatic
    fun changePaymentMethod(
        fragment: MBFragment,
        purchasedBundleData: PurchasedBundleData,
        subscription: SubscriptionData?,
    ) {
        Timber.w("Change payment method requested from %s; no billing flow in this build", fragment.javaClass.simpleName)
    }
}
