package routing

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** Takes a space the user just got access to: opens it, then runs [onOpened] when given. */
class SpaceResultHandler @JvmOverloads constructor(
    private val onOpened: MNAction? = null,
) : MNConsumer<OwnableSpace>, Serializable
{
    override fun acceptThrows(value: OwnableSpace)
    {
        value.openSpace()
        MNCallback.safeInvoke(onOpened)
    }
}
