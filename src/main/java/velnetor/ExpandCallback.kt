package velnetor

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable

/** Runs once an accordion's children are shown; [onExpanded] runs when given. */
class ExpandCallback @JvmOverloads constructor(
    private val onExpanded: MNAction? = null,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        MNCallback.safeInvoke(onExpanded)
    }
}
