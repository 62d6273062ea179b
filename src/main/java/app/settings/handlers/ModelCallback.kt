package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable
import timber.log.Timber

/**
 * Told the events of the sign-up screen's model [model]: [kind] 0 follows whether its email and
 * password are valid, keeping the submit button enabled only while they are.
 */
class ModelCallback(
    @JvmField val model: Any,
    @JvmField val kind: Int
) : MNConsumer<Boolean>, Serializable {

    override fun acceptThrows(value: Boolean) {
        when (kind) {
            0 -> (model as ExternalSignUpFragmentModel).submitButton.markEnabled(value)
            else -> Timber.w("ModelCallback: no case %d", kind)
        }
    }
}
