/*
 * Reacts to live-space and notification events by calling into the fragment it was built with. Any
 * other event type matches no branch and is ignored. All three live-space events refresh the live
 * spaces, and notification updates refresh the notification view.
 */
package actions2

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePipModeUpdatedEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent

class LiveSpacesEventHandler(
  private val fragment: MainFragment
) : suspend (Event) -> Unit {
  override suspend fun invoke(event: Event) {
    when (event) {
      is GlobalLiveSpacesRefreshedEvent -> {
        fragment.refreshLiveSpaces()
        // Only the refreshed event also marks the live-spaces container model dirty, after the
        // refresh call.
        fragment.liveSpacesContainer.model.markDirty()
      }
      is GlobalLiveSpacesEvent -> {
        fragment.refreshLiveSpaces()
      }
      is LiveSpacePipModeUpdatedEvent -> {
        fragment.refreshLiveSpaces()
      }
      is NotificationUpdateEvent -> {
        // The event's forceUpdateView flag is passed through unchanged.
        fragment.updateNotificationView(event.forceUpdateView)
      }
    }
  }
}
