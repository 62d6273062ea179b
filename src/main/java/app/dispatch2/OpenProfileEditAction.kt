package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Refetching the network after a buy failed with [error] failed too ([kind] 3): [model] handles
 * the buy error as usual.
 */
class OpenProfileEditAction(
    val kind: Int,
    val model: ExternalNonpaidPlanBuyFragmentModel,
    val error: CommandError,
    val fragment: MBFragment,
    val action: MNAction,
) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        model.handleBuyError(error, fragment, action)
    }
}
