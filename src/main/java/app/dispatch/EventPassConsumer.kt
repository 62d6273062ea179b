/*
 * Handles the result of an event-pass request for an EventInfoComposite: selectors 0 and 1 read a
 * Boolean, pass the event pass's external link to AppUtil.launchBrowser when it is false, then run
 * completion.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

class EventPassConsumer(
    val composite: EventInfoComposite,
    val completion: MNAction,
    val selector: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        when (selector) {
            0 -> {
                val hasEventPass = it as Boolean
                if (!hasEventPass) {
                    AppUtil.launchBrowser(composite.event.eventPass.externalEventLink)
                }
                completion.run()
            }

            1 -> {
                val hasEventPass = it as Boolean
                if (!hasEventPass) {
                    AppUtil.launchBrowser(composite.event.eventPass.externalEventLink)
                }
                completion.run()
            }

            else -> {
                // Any selector other than 0 or 1 expects EventPassData here, and the cast throws
                // otherwise. SwitchActionRunner selector 0 builds this consumer with selector 2 to
                // reach this branch, which runs the composite's titled action wrapping completion.
                it as EventPassData
                composite.buildActionWithTitle(completion).action.run()
            }
        }
    }
}
