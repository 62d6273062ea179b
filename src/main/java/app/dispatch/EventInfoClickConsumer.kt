/*
 * Routes the click callbacks of an event info composite to event, model and dialog operations.
 * Each instance holds the composite and an index. acceptThrows runs inside with(composite), so
 * bare event, model and buildActionWithTitle refer to the composite's members, and this inside
 * each let is the composite itself. The incoming object is cast to the type the index expects, and
 * a mismatch throws ClassCastException.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import java.io.Serializable

// One consumer class serving several click handlers of an event info composite; index picks the handler.
class EventInfoClickConsumer<T> : MNConsumer<T>, Serializable {
    constructor(composite: EventInfoComposite, index: Int) {
        this.composite = composite
        this.index = index
    }
    val composite: EventInfoComposite
    val index: Int

    override fun acceptThrows(obj: T) {
        with(composite) {
            when (index) {
                0 -> {
                    (obj as LinkModel).let { AppUtil.launchMap(event.googleMapAddress) }
                }
                1 -> {
                    (obj as LegacyTextModel).let { event.addToCalendar(this) }
                }
                2 -> {
                    (obj as LegacyTextModel).let { model.signalSeeAllClicked() }
                }
                // The button is marked busy first. ButtonBusyAction is then given that same button
                // with index 0, and the action built from it runs immediately.
                3 -> {
                    (obj as LegacyButtonModel).let {
                        it.markBusy()
                        buildActionWithTitle(ButtonBusyAction(it, 0)).action.run()
                    }
                }
                // Indices 4 and 5 start the same RSVP request with no response chosen, passing the
                // composite plus callbacks at index 1. They differ only in the component type they
                // accept.
                4 -> {
                    (obj as ViewComponentModel).let {
                        event.handleRsvpClick(
                            this,
                            RsvpResponse.NONE,
                            EventInfoRsvpCallback(this, 1),
                            RsvpErrorCallback(1))
                    }
                }
                5 -> {
                    (obj as LegacyButtonModel).let {
                        event.handleRsvpClick(
                            this,
                            RsvpResponse.NONE,
                            EventInfoRsvpCallback(this, 1),
                            RsvpErrorCallback(1))
                    }
                }
                6 -> {
                    (obj as ImageModel).let {
                        ViewImageDialog.createUsingUrl(event.headerImageUrl).show()
                    }
                }
                else -> {
                    (obj as ViewComponentModel).let {
                        // Any other index, negatives included, adds the event to the calendar only
                        // outside detail mode; in detail mode the click does nothing.
                        if (!model.isDetailMode) {
                            event.addToCalendar(this)
                        }
                    }
                }
            }
        }
    }
}
