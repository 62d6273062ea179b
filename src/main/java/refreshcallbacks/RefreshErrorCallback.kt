package refreshcallbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A list's refresh failed: [list] stops showing it is refreshing and the error is shown. */
class RefreshErrorCallback(val list: RecyclerComponent, val kind: Int) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(value: CommandError)
    {
        list.toggleRecyclerRefreshing(false)
        DialogUtil.showError(value)
    }
}
