package app.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.midetec.data.OwnableSpaceFeature

/** A tap about [space]; [action] 1 opens its group management (its member list). */
class OwnableSpaceClickHandler(private val action: Int, private val space: OwnableSpace) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        if (action == 1) space.openSpace(OwnableSpaceFeature.MEMBER_LIST)
    }
}
