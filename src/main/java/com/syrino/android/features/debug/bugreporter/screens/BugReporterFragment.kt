package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import app.callbacks2.BugReporterConsumer
import app.callbacks2.BugReporterMenuClickListener
import com.syrino.android.R
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.databinding.FragmentBugReporterBinding
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment

/** Debug screen that files a bug in the issue tracker, assigned to a user of a squad (project). */
class BugReporterFragment : MBFragment() {

    lateinit var binding: FragmentBugReporterBinding
    var isLoadingUsers = true
    var isLoadingProjects = true
    /** True while a report is being filed. */
    var isFiling = false
    var jiraUsers: List<JiraUserData> = emptyList()
    var jiraProjectList = JiraProjectListData()
    val users get() = jiraUsers
    val jira get() = jiraProjectList

    /** The picks, kept from the last report. */
    var jiraUser = SharedPrefUtil.getString("pref_jira_user", "")
    var jiraUserFriendly = SharedPrefUtil.getString("pref_jira_user_friendly", "")
    var jiraSquad = SharedPrefUtil.getString("pref_jira_squad", "")
    var jiraSquadFriendly = SharedPrefUtil.getString("pref_jira_squad_friendly", "")

    /** The dialog this screen is shown in, if any; closed once the report is filed. */
    @Suppress("UNCHECKED_CAST")
    val dialogLazy = lazy(app.callbacks2.SwitchedFunction0(this, 0) as () -> MBDialog?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBugReporterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.userButton.setOnClickListener(BugReporterMenuClickListener(this, 0))
        binding.squadButton.setOnClickListener(BugReporterMenuClickListener(this, 1))
        binding.titleEditText.doAfterTextChanged { BugReporterConsumer<Editable>(this, 5).accept(it!!) }
        val submit = TextGutterModel("ID:Submit")
        binding.submitButton.setOnClickListener { BugReporterConsumer<TextGutterModel>(this, 4).accept(submit) }
        onTextChanged()
        LoadingDialog.show()
        JiraFiler.getUsers(BugReporterConsumer(this, 8), BugReporterConsumer(this, 0))
        JiraFiler.getProjects(BugReporterConsumer(this, 6), BugReporterConsumer(this, 7))
    }

    /** The description typed. */
    fun description() = binding.descriptionEditText.text.toString().trim()

    /** Shows the picks and lets Submit go once a title is typed and both are picked. */
    fun onTextChanged() {
        binding.userButton.text = jiraUserFriendly.ifEmpty { getString(R.string.bug_reporter_pick_user) }
        binding.squadButton.text = jiraSquadFriendly.ifEmpty { getString(R.string.bug_reporter_pick_squad) }
        binding.submitButton.isEnabled =
            binding.titleEditText.trimmedText.isNotEmpty() && jiraUser.isNotEmpty() && jiraSquad.isNotEmpty()
    }

    /** Runs [action] on the screen's view once it is laid out. */
    fun post(action: Runnable) {
        view?.post(action)
    }
}
