/*
 * Handles a failed load behind a space's About page. It logs the load's kind, the fetched space's
 * id and the error message, then shows the error in a dialog.
 */
package spaceabout

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Failure handler of the loads behind [builder]'s About page; [kind] names the load. */
class SpaceAboutCallback(val builder: SpaceAboutNavigationBuilder, val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        // The id is null when no space has been fetched yet.
        Timber.w("Space About load %d failed for space %s: %s", kind, builder.fetchedSpace?.id, value.message)
        DialogUtil.showError(value)
    }
}
