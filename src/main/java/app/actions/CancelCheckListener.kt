/*
 * Keeps the cancel-subscription button in step with the acknowledgement check boxes. On each
 * change to a watched box, it combines that box's new state with the other box the fragment holds
 * and sets the button's enabled flag. A listenerType of 0 pairs the changed box with
 * cancelCheckBoxModel, and any other value pairs it with the Apple box.
 */
package app.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

// Enables the cancel subscription button once the required acknowledgement check boxes are checked.
class CancelCheckListener(
    @JvmField val fragment: SettingsCancelFragment,
    @JvmField val listenerType: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(input: Any?) {
        // Any input that is not a CheckBoxModel throws ClassCastException here, before the button
        // is touched.
        input as CheckBoxModel

        when (listenerType) {
            0 -> {
                fragment.cancelSubscriptionButtonModel.markEnabled(
                    input.isChecked && fragment.cancelCheckBoxModel.isChecked
                )
            }
            else -> {
                // Without an active Apple subscription the Apple box counts as checked, so only
                // the changed box decides; for example, an unchecked changed box still gives a
                // disabled button.
                val appleChecked = if (User.current()
                        .hasActiveAppleSubscription
                ) fragment.appleCheckBoxModel.isChecked else true
                fragment.cancelSubscriptionButtonModel.markEnabled(input.isChecked && appleChecked)
            }
        }
    }
}
