/*
 * Applies a row picked in a dialog: the badge first shows the picked title, then the choice runs,
 * either the member menu item's own action or a tab switch.
 */
package app.badges

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.BadgeView

/** A row of the member-menu (kind 0) or tab (kind 1) dialog: selects item [index] and shows its title on [badge]. */
class MenuItemSelectAction(val target: Any, val index: Int, val badge: BadgeView, val kind: Int) : MNAction {
    override fun runThrows() {
        // The target is cast by kind, so kind 0 needs a SpaceMembersFragment and any other kind a
        // LegacyBaseTabbedParentFragment, or the cast throws.
        if (kind == 0) {
            val item = (target as SpaceMembersFragment).menuItems[index]
            badge.setBadgeModel(BadgeModel(MNString.fromString(item.title)))
            MNCallback.safeInvoke(item.onSelect)
        } else {
            val fragment = target as LegacyBaseTabbedParentFragment
            // A null tab item or a null title gives the badge an empty title.
            badge.setBadgeModel(BadgeModel(MNString.fromString(fragment.tabItems[index]?.title ?: "")))
            fragment.selectTab(index)
        }
    }
}
