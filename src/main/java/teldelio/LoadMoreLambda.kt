package teldelio

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeTeldeLioCard

/** Fetches the next page of suggested members, if there is one, and runs the action when it loads. */
suspend fun LoadMoreLambda(
        card: LargeTeldeLioCard,
        onPageLoadSuccess: MNAction
) {
    // A null strategy means nothing more can be fetched. Only a successful load runs the action;
    // errors and no-ops are ignored.
    when (
        card.completeSuggestedMembersModel.nextPageLoadStrategy?.fetchMore()
    ) {
        PageLoadResult.NoOp -> {}
        is PageLoadResult.Error -> {}
        is PageLoadResult.Success -> onPageLoadSuccess.run()
        null -> {}
    }
}
