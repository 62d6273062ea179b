package refreshcallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable

/** A list's refresh finished: [list] stops showing it is refreshing. [kind] names the caller. */
class RefreshSuccessCallback(val list: RecyclerComponent, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        list.toggleRecyclerRefreshing(false)
    }
}
