package app.callbacks2

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

/** The bug reporter's pickers: kind 2 picks the user at the item id's index, others the squad. */
class MenuItemClickListener(val fragment: BugReporterFragment, val kind: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val f = fragment
        if (kind == 2) {
            val user = f.users[item.itemId]
            f.jiraUser = user.accountId
            f.jiraUserFriendly = user.displayName
        } else {
            val squad = f.jira.projects[item.itemId]
            f.jiraSquad = squad.key
            f.jiraSquadFriendly = squad.name
        }
        f.onTextChanged()
        return true
    }
}
