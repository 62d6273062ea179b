package onboarding

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** Saving the shared location on the user failed: the error is shown and [model]'s screen stays. */
class ShareLocationFailureAction(val model: ExternalShareLocationFragmentModel, val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        Timber.w("Sharing the location failed (%d): %s", kind, value.message)
        DialogUtil.showError(value)
    }
}
