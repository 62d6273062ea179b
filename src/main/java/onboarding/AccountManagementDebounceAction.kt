package onboarding

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/**
 * The account-management screen's action ([kind] 5): [button] turns busy and the member signs out
 * of the account, to sign in with another.
 */
class AccountManagementDebounceAction(
    val model: ExternalAccountManagementFragmentModel,
    val button: ButtonModel,
    val kind: Int,
    val handler: SubscriptionHandler,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        Timber.d("Account management action (%d) for %s", kind, model.strategy.type)
        button.markBusy()
        App.signOut(handler)
    }
}
