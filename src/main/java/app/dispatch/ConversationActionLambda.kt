package app.dispatch

import com.syrino.android.app.callbacks.MNAction

/** An action of a conversation screen (mute, archive...), run later as the wrapped [action]. */
class ConversationActionLambda(private val action: MNAction) : MNAction {

    override fun runThrows() {
        action.run()
    }
}
