package app.feedhandlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import java.io.Serializable

/** A feed's pull to refresh finished: its list stops showing it is refreshing. [kind] names the caller. */
class RefreshSuccessCallback(private val feed: FeedComposite, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        feed.recyclerComponent.toggleRecyclerRefreshing(false)
    }
}
