/*
 * Fetches members similar to a person through a use case built fresh on each call, passing the
 * person's id and 13. It stores the returned items on the person and then calls onSuccess. On
 * failure nothing is stored and onError gets the error.
 */
package app.actions3

import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.peopleexplorer.usecases.GetSimilarMembersUseCaseImpl

class SimilarMembersFetchAction(
    private val person: Person,
    private val onError: (CommandError) -> Unit,
    private val onSuccess: () -> Any?,
) {
    suspend fun fetch() {
        val membersService = MembersServiceImpl()
        val getSimilarMembers = GetSimilarMembersUseCaseImpl(membersService)
        when (val result = getSimilarMembers(person.id, 13)) {
            is SimpleResult.Failure -> onError(result.error)
            is SimpleResult.Success -> {
                // The cast assumes success data is a ListData; only its items list is kept on the
                // person.
                person.similarMembersList = (result.data as ListData).items
                onSuccess()
            }
        }
    }
}
