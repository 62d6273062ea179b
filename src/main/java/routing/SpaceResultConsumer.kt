package routing

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import java.io.Serializable

/** Takes a space found for the user and opens it, at [feature] (its feed when null). */
class SpaceResultConsumer @JvmOverloads constructor(
    private val feature: OwnableSpaceFeature? = null,
) : MNConsumer<OwnableSpace>, Serializable
{
    override fun acceptThrows(value: OwnableSpace)
    {
        value.openSpace(feature)
    }
}
