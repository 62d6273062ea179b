/*
 * Handles a tap on a toolbar icon for the fragment's space. Kind 0 starts a live broadcast as
 * caster, and any other kind opens the space's member settings page; the IconGutterModel argument
 * is never read.
 */
package app.badges

import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class MemberToolbarAction : (IconGutterModel) -> Unit {

  private val fragment: SpaceMembersFragment
  private val kind: Int

  constructor(fragment: SpaceMembersFragment, kind: Int) {
    this.fragment = fragment
    this.kind = kind
  }

  override fun invoke(model: IconGutterModel) {
    if (this.kind != 0) {
      WebUiNavigator.inSpace(this.fragment.getSpace()).memberSettings().show()
    } else {
      LiveBroadcastActivity.startForCaster(this.fragment.getSpace())
    }
  }
}
