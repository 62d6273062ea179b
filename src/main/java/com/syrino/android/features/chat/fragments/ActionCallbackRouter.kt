package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * A success callback that ignores the result it gets and continues a flow with [action]; [kind]
 * selects how. Kind 18 ends the join of a flex space: it closes the loading dialog the join opened
 * and runs the action.
 */
class ActionCallbackRouter(val kind: Int, val action: MNAction) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (kind) {
            18 -> {
                LoadingDialog.close()
                action.run()
            }

            else -> throw IllegalArgumentException("Unknown ActionCallbackRouter kind $kind")
        }
    }
}
