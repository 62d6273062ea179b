package actioncallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Success handler that ignores the value and goes on with [action]; [kind] names the caller's step. */
class ActionCallback(val kind: Int, val action: MNAction) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(value: Any?)
    {
        action.run()
    }
}
