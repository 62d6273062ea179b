package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.shared.FeedComposite

/** Hears a list leave ([accept] true) or reach its top; [kind] 6: a feed back at its top drops its badge. */
class ScrollFromTopListener(private val target: Any, private val kind: Int) : MNConsumer<Boolean>
{
    override fun acceptThrows(param: Boolean)
    {
        if (kind == 6 && !param) (target as FeedComposite).hideFloatingBadge()
    }
}
