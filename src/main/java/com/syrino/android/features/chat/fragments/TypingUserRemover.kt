/*
 * Removes the event's user from the typing model, hides the model once no users are typing, and
 * marks it dirty. Both selector branches perform the same three steps, so the selector does not
 * change the result.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

import java.io.Serializable

class TypingUserRemover(
    val model: ChatTypingModel,
    val data: TypingEventData,
    val selector: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (selector) {
            0 -> {
                model.removeTypingUser(data.user)
                model.toggleGone(!model.anyUsersTyping)
                model.markDirty()
            }

            else -> {
                model.removeTypingUser(data.user)
                model.toggleGone(!model.anyUsersTyping)
                model.markDirty()
            }
        }
    }
}
