package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Deletes the space of [fragment] ([kind] 0), once the user confirmed: [button] is busy while the
 * backend deletes it; then the space's screen closes, or the failure is shown.
 */
class SpaceDeleteAction(
    @JvmField val button: LegacyButtonModel,
    @JvmField val fragment: SpaceManagementFragment,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        button.markBusy()
        NetworkPresenter.deleteFlexSpace(
            fragment,
            fragment.space.id,
            MNAction {
                button.markIdle()
                FragmentNavigator.handleBackPressed()
            },
            MNConsumer<CommandError> { error ->
                button.markIdle()
                DialogUtil.showError(error)
            }
        )
    }
}
