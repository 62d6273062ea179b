package app.refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** A request of [fragment] succeeded: its body shows its models again. [kind] names the caller. */
class FragmentRefreshCallback(val fragment: FullComponentFragment, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        if (fragment.isAdded) fragment.renderAndPopulate()
    }
}
