package app.dispatch

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.events.updateReminder
import com.syrino.android.features.feed.components.events.updateRsvpInfo
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel

/** Ends the busy state of [button] once its action ran. */
class ButtonBusyAction(val button: LegacyButtonModel, val kind: Int) : MNAction {
    override fun runThrows() {
        button.markIdle()
    }
}

/** After the backend took the user's answer: redraws the event's information and its reminder. */
class EventInfoRsvpCallback(val composite: EventInfoComposite, val kind: Int) : MNAction {
    override fun runThrows() {
        composite.updateRsvpInfo()
        composite.updateReminder()
    }
}

/** The backend refused the user's answer: says so; the answer stays as it was. */
class RsvpErrorCallback(val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(value: CommandError) {
        ToastUtil.showError(R.string.failed_to_rsvp_event)
    }
}
