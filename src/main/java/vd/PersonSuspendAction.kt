package vd

import app.actions3.SimilarMembersFetchAction
import com.syrino.android.data.models.Person
import timber.log.Timber

/** Fetches the members most like [person] into [Person.similarMembersList]; a failure is only logged. */
suspend fun PersonSuspendAction(person: Person) =
    SimilarMembersFetchAction(person, { error -> Timber.w("Could not fetch similar members: ${error.message}") }, {}).fetch()
