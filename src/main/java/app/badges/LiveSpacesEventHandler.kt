/*
 * Refreshes the members fragment only for global live-spaces events; every other event on the
 * stream returns without effect.
 */
package app.badges

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.members.screens.SpaceMembersFragment

class LiveSpacesEventHandler(
    val fragment: SpaceMembersFragment
) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        if (event !is GlobalLiveSpacesEvent) return
        fragment.onLiveSpacesChanged()
    }
}
