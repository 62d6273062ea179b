/*
 * Asks the person's custom-field paging strategy to fetch more and reports the outcome through one
 * completion action or one error consumer.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.Person
import actions2.ActionDispatcher

class NextPageFetchAction(
    private val person: Person,
    private val onDone: ActionDispatcher,
    private val onError: MNConsumer<com.syrino.android.app.network.CommandError>
) {
    suspend fun fetch() {
        when (val result = person.customFields.nextPageLoadStrategy.fetchMore()) {
            is PageLoadResult.Success -> onDone.run()
            // A NoOp result is handled exactly like success, so onDone runs in both cases.
            PageLoadResult.NoOp -> onDone.run()
            is PageLoadResult.Error -> {
                onError.accept(result.error)
            }
        }
    }
}
