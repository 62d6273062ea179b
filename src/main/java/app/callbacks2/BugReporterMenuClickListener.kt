/*
 * Shows a popup picker for the bug reporter, anchored to the user button for kind 0 and to the
 * squad button otherwise. The menu is inflated from R.menu.menu_main, then one item is appended
 * for each entry in fragment.users or fragment.jira.projects. The selection goes to a
 * MenuItemClickListener built with kind 2 for users and kind 0 for projects.
 */
package app.callbacks2

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

// Kind 0 opens the user picker, any other kind opens the squad (project) picker.
class BugReporterMenuClickListener(
    val fragment: BugReporterFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The popup is built on the main activity and anchored to the button that was
                // pressed.
                val popupMenu = PopupMenu(MBApplication.mainActivity, fragment.binding.userButton)
                popupMenu.menuInflater.inflate(R.menu.menu_main, popupMenu.menu)
                for (i in fragment.users.indices) {
                    val user = fragment.users[i]
                    // Each item id is the list index, so a selected id maps straight back to
                    // fragment.users; the label falls back to accountId when the email is empty,
                    // e.g. "Ann (acc-1)".
                    popupMenu.menu.add(
                        Menu.NONE,
                        i,
                        Menu.NONE,
                        String.format(
                            "%s (%s)",
                            user.displayName,
                            if (user.emailAddress.isNotEmpty()) user.emailAddress
                            else user.accountId
                        )
                    )
                }
                popupMenu.setOnMenuItemClickListener(
                    MenuItemClickListener(
                        fragment,
                        2
                    )
                )
                popupMenu.show()
            }

            else -> {
                val popupMenu = PopupMenu(MBApplication.mainActivity, fragment.binding.squadButton)
                popupMenu.menuInflater.inflate(R.menu.menu_main, popupMenu.menu)
                // Same index-as-id scheme as the user picker, here over fragment.jira.projects.
                for (i in fragment.jira.projects.indices) {
                    val squad = fragment.jira.projects[i]
                    popupMenu.menu.add(Menu.NONE, i, Menu.NONE, squad.name)
                }
                // Project choices go to a MenuItemClickListener of kind 0, while user choices
                // above use kind 2.
                popupMenu.setOnMenuItemClickListener(MenuItemClickListener(fragment, 0))
                popupMenu.show()
            }
        }
    }
}
