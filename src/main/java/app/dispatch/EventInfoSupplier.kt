/*
 * Builds one of three results on each call, chosen by the integer kind fixed at construction: a
 * new view component wrapping an icon-with-text view made from the composite's root view context,
 * an analytics click log for the event's meeting link, or marking the composite's model dirty
 * after a state-change signal.
 */
package app.dispatch

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconWithTextView

class EventInfoSupplier(val composite: EventInfoComposite, val kind: Int) : () -> Any {

    /**
     * Kinds 0, 1 and 3 each create a fresh view per call. Kind 2, kind 4 and every other value
     * return Unit, so a caller cannot take a view from those kinds.
     */
    override fun invoke(): Any = when(kind) {
        0 -> {
            ViewComponent(IconWithTextView(composite.rootView.context))
        }
        1 -> {
            ViewComponent(IconWithTextView(composite.rootView.context))
        }
        2 -> {
            // The event's card gives the object id and the space id.
            Analytics.logEvent(
                (EventLogBody(
                    name = "clicked event link meeting link",
                    action = Action.CLICK.action,
                    objectType = ObjectType.POST.value,
                    objectId = composite.model.eventCardModel.id.toString(),
                    spaceId = composite.model.eventCardModel.owningSpaceTag.id)
                )
            )
            Unit
        }
        3 -> {
            ViewComponent(IconWithTextView(composite.rootView.context))
        }
        4 -> {
            composite.model.signalStateChanged().markDirty()
            Unit
        }
        else -> {
            composite.model.signalStateChanged().markDirty()
            Unit
        }
    }
}
