package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent

/**
 * A list's pull to refresh, picked by [kind]. 15: a feed drops its cards and loads its first page
 * again, shows "loading latest" meanwhile and "caught up" once done.
 */
class RefreshListener(private val list: RecyclerComponent, private val target: Any, private val kind: Int) : MNAction
{
    override fun runThrows()
    {
        if (kind != 15) return
        val feed = target as FeedComposite
        val cards = feed.model.feedModel
        cards.reset()
        cards.hasPendingCards = false
        (list.model.adapter as? ComponentAdapter)?.setLoadingFirstPage(true)
        feed.showLoadingLatestBadge()
        cards.loadNextPage(onDone = {
            list.toggleRecyclerRefreshing(false)
            feed.notifyFeedStopped()
            feed.showAllCaughtUpBadge()
        }, onError = {
            list.toggleRecyclerRefreshing(false)
            feed.notifyFeedStopped()
            feed.hideFloatingBadge()
            feed.model.feedHost.platform.showError(it)
        })
    }
}
