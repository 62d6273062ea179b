package signup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import java.io.Serializable

/** A failed sign-up: [model]'s button is idle again and the error shows under its email field. */
class SignUpErrorConsumer(val model: ExternalSignUpFragmentModel) : MNConsumer<CommandError?>, Serializable
{
    override fun acceptThrows(value: CommandError?)
    {
        model.submitButton.markIdle()
        model.emailModel.setHasError(true).setLeftMessageText(MNString.fromString(value?.message.orEmpty()))
    }
}
