package app.component.button

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * The answer to a request started from [button] (marked busy then): the button becomes idle and
 * [kind] says what follows. 4: the verification email was sent, and the sent screen opens; 6: the imported subscriptions
 * were confirmed, and the popup closes; 5 and 7: the request failed, and the error is shown.
 */
class ButtonCallback(
    @JvmField val button: ButtonModel,
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        button.markIdle()
        when (kind) {
            4 -> {
                ToastUtil.showSuccess(R.string.settings_verification_email_sent)
                // The migration popup stays underneath: its subscriptions are still pending (Confirm moves them once verified).
                SentVerifyEmailPopup.show(User.current().email)
            }
            6 -> FragmentNavigator.handleBackPressed()
            else -> if (value is CommandError) DialogUtil.showError(value)
        }
    }
}
