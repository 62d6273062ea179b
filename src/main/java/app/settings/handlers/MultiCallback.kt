package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable
import timber.log.Timber

/**
 * Told when signing out from the privacy consent popup [popup] has ended ([kind] 9): its
 * [button] (busy meanwhile) becomes idle and the popup takes taps again. Signing out itself leads
 * back to the sign-in screen.
 */
class MultiCallback(
    @JvmField val button: LegacyButtonModel,
    @JvmField val popup: StrictPrivacyPopup,
    @JvmField val kind: Int
) : MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(value: Boolean) {
        Timber.d("Sign out from the consent popup done (%d): %b", kind, value)
        button.markIdle()
        popup.consentPending = false
    }
}
