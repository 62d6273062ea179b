package teldelio

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import kotlinx.coroutines.CompletableDeferred

/** Loads the first page of members in the network's primary custom field segment and waits for the result. */
suspend fun SuggestedMembersFetchLambda(
        model: Any
): Any? {
    // Bridges the callback API to a suspend result: success returns the response, and failure
    // rethrows the error from await.
    val deferred = CompletableDeferred<Any?>()
    NetworkPresenter.getSpaceMembersBySegment(
        FragmentNavigator.subscriptionHandler,
        Network.current().primaryCustomField.id,
        1,
        20,
        { response -> deferred.complete(response) },
        { error -> deferred.completeExceptionally(error) }
    )
    return deferred.await()
}
