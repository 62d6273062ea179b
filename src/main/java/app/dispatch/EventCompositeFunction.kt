package app.dispatch

import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.ui.components.LegacyTextModel

/**
 * Text click handler that forwards to the card click of an [EventComposite].
 */
class EventCompositeFunction(val composite: EventComposite, val ci: Int)
    : (LegacyTextModel) -> Unit
{
    // Every value of ci, including unknown ones, ends in onCardClicked.
    override fun invoke(model: LegacyTextModel)
    {
        when(ci)
        {
            0 -> composite.onCardClicked()
            else -> composite.onCardClicked()
        }
    }
}
