package com.syrino.android.data.json

import com.syrino.android.data.json.finance.SubscriptionData

/** True when there is no subscription, or it is the empty placeholder (id 0). */
fun SubscriptionData?.isNullOrEmpty(): Boolean = this == null || isEmpty()
