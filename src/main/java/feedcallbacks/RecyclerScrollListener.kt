package feedcallbacks

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.features.feed.shared.FeedComposite

/** Scroll handling of a list, picked by [kind]: 0, a feed loads its next page once scrolled to its end. */
class RecyclerScrollListener(private val target: Any, private val kind: Int) : RecyclerView.OnScrollListener()
{
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    {
        if (kind == 0 && dy > 0 && !recyclerView.canScrollVertically(1))
            (target as FeedComposite).model.feedModel.loadNextPage()
    }
}
