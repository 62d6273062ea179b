package containercallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Runs when the main container is done reloading. Kind 28 follows a failed bundle subscription
 * (ResultDispatcher 0): the loading dialog shown meanwhile is closed.
 */
class ArgCallback(private val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        LoadingDialog.close()
    }
}
