/*
 * Routes flex-space visibility events and welcome-checklist events to the fragment it holds.
 * Events of other types match no branch and do nothing. The two flex-space branches forward the
 * event's isVisible flag to a fragment setter. Progress updates refresh the checklist, and
 * visibility changes update the checklist model directly.
 */
package actions2

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.midetec.api.FlexSpaceCommentedPageVisibilityChangedEvent
import com.syrino.android.features.midetec.api.FlexSpaceConversationVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistModel

class MainFragmentEventHandler(
  private val fragment: MainFragment
) : suspend (Event) -> Unit {
  override suspend fun invoke(event: Event) {
    when (event) {
      is FlexSpaceConversationVisibilityChangedEvent -> {
        fragment.setFlexSpaceConversationVisible(event.isVisible)
      }
      is FlexSpaceCommentedPageVisibilityChangedEvent -> {
        fragment.setFlexSpaceCommentedPageVisible(event.isVisible)
      }
      is WelcomeChecklistProgressUpdatedEvent -> {
        fragment.refreshChecklist()
      }
      is WelcomeChecklistVisibilityChangedEvent -> {
        // Update checklist navigation blocking based on visibility of the checklist.
        val model: WelcomeChecklistModel = fragment.checklistContainer.model as WelcomeChecklistModel
        // The cast above throws ClassCastException if the checklist container holds a model of
        // another type. For example, a visible checklist sets shouldBlockNavigation to true.
        model.shouldBlockNavigation = event.isVisible
        // Runs after the flag is set, so the model is marked dirty with its new value already in
        // place.
        model.markDirty()
      }
    }
  }
}
