package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * The previous (direction 1) or next (direction 0) occurrence of an event arrived: the date link
 * [link] stops being busy and [composite] redraws with the new occurrence.
 */
class InstanceFetchCallback(
    private val link: LinkModel,
    private val composite: EventInfoComposite,
    private val direction: Int,
) : MNConsumer<Event>, Serializable {
    override fun acceptThrows(event: Event) {
        link.markIdle()
        composite.model.markDirty()
    }
}
