/*
 * Loads the first page of a person's badge custom-field segments and stores it on the person
 * before notifying success. On failure the person is left unchanged and only the error consumer is
 * told.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Person
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import actions2.ActionDispatcher

class BadgeFieldFetchAction(
    private val person: Person,
    private val onSuccess: ActionDispatcher,
    private val onError: MNConsumer<in CommandError>
) {
    suspend fun fetch() {
        val personId: Long = person.id
        val badgeFieldId = Network.current().badgeCustomFieldId
        // Requests page 1 with a page size of 25. The badge field id is read from whichever
        // network is current at the moment fetch runs.
        when (val result = Segments.getCustomFieldSegments(personId, badgeFieldId, 1, 25)) {
            is SimpleResult.Success -> {
                person.badgeCustomField = result.data as ListData<*>
                onSuccess.run()
            }
            is SimpleResult.Failure -> {
                onError.accept(result.error)
            }
        }
    }
}
