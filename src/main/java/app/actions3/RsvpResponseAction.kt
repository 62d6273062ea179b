/*
 * Serializable action that writes an RSVP response into a shared ObjectRef and then passes its
 * boolean value to the update consumer. The caller can read the chosen response from the holder
 * after the action runs.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.fragments.RsvpUpdateConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref

// kind selects the stored response: 0 = yes, 1 = maybe, anything else = no.
class RsvpResponseAction(
    private val holder: Ref.ObjectRef<RsvpResponse>,
    private val callback: RsvpUpdateConsumer,
    private val value: Boolean?,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // Every branch sets the holder before calling the consumer, so the consumer already sees
        // the new response. Kind 2 and unknown kinds both store NO.
        when (kind) {
            0 -> {
                holder.element = RsvpResponse.YES
                callback.accept(value)
            }
            1 -> {
                holder.element = RsvpResponse.MAYBE
                callback.accept(value)
            }
            2 -> {
                holder.element = RsvpResponse.NO
                callback.accept(value)
            }
            else -> {
                holder.element = RsvpResponse.NO
                callback.accept(value)
            }
        }
    }
}
