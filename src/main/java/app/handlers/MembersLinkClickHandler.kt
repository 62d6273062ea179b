package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.ui.fragments.BaseAboutFragment

/** The member count on [fragment] ([source] 6: its About card): opens the members when [canView]. */
class MembersLinkClickHandler(private val canView: Boolean, private val fragment: BaseAboutFragment<*>, private val source: Int) :
    MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        if (canView) (fragment.space as? OwnableSpace)?.openSpace(OwnableSpaceFeature.MEMBER_LIST)
    }
}
