/*
 * Refreshes the fragment's checklist each time a space change is delivered, whichever space it is.
 */
package actions2

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.MainFragment

class SpaceChangedHandler(
  private val fragment: MainFragment
) : suspend (Space) -> Unit {
  override suspend fun invoke(space: Space) {
    fragment.refreshChecklist()
  }
}
