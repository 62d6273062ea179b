package com.syrino.android.features.gamification.managers

import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.features.gamification.data.GiftTransactionData
import kotlinx.coroutines.CompletableDeferred

/** The gifts the current user received, a page at a time. */
class ReceivedGiftsPageableModel : SimpleIndexablePageableModel<GiftTransactionData>() {
    companion object {
        /** A page of gifts came: they are added to [model], then [done] completes. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleGiftsLoaded(model: ReceivedGiftsPageableModel, done: CompletableDeferred<*>, page: ListData<*>) {
            model.addAll(page.items as List<GiftTransactionData>)
            (done as CompletableDeferred<Unit>).complete(Unit)
        }
    }
}
