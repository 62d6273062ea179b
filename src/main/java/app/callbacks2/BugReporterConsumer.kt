/*
 * Handles the bug reporter screen's asynchronous results and UI events, with the integer kind
 * choosing the branch and the raw value cast to the type that branch expects. A submit (kind 4)
 * saves the chosen Jira user and squad, shows a loading dialog and calls BugReport.generate with a
 * kind-1 consumer. That consumer hands the report to JiraFiler with kind-2 and kind-3 consumers
 * for success and failure. The fragment's flags isFiling, isLoadingProjects and isLoadingUsers are
 * shared state, and the result and error branches clear them and close the loading dialog. When a
 * Jira list arrives, a focus runnable is posted that moves focus only if the other list has
 * finished.
 */
package app.callbacks2

import android.text.Editable

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Bug reporter callbacks; [kind] selects which result or action is handled.
 */
class BugReporterConsumer<T>(
    val fragment: BugReporterFragment,
    val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(raw: T) {
        val f = fragment
        when (kind) {
            0 -> {
                // Kind 0 is the failure of the user-list load. If raw does not match the kind's
                // expected type, the cast throws ClassCastException.
                val error = raw as CommandError
                f.isLoadingUsers = false
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            1 -> {
                // Kind 1 receives the generated report and starts filing it. The new consumers
                // wrap the same fragment, with kind 2 handling success and kind 3 handling
                // failure.
                val report = raw as BugReport
                JiraFiler.fileBug(
                    f,
                    report,
                    BugReporterConsumer(f, 2),
                    BugReporterConsumer(f, 3)
                )
            }
            2 -> {
                val data = raw as JiraObjectData
                f.isFiling = false
                LoadingDialog.close()
                ToastUtil.showDebug(data.key)
                // The safe call skips the dismissal when the lazy value is null.
                f.dialogLazy.value?.dismiss()
            }
            3 -> {
                val error = raw as CommandError
                DialogUtil.showError(error)
                f.isFiling = false
                LoadingDialog.close()
            }
            4 -> {
                raw as TextGutterModel
                // The flag blocks a second submit while a filing is in progress; it is reset only
                // in kinds 2 and 3 and in the catch below.
                if (!f.isFiling) {
                    f.isFiling = true
                    LoadingDialog.showDark()
                    // The user and squad are stored both as values and as friendly names before
                    // generation starts.
                    SharedPrefUtil.putString("pref_jira_user", f.jiraUser)
                    SharedPrefUtil.putString(
                        "pref_jira_user_friendly",
                        f.jiraUserFriendly
                    )
                    SharedPrefUtil.putString("pref_jira_squad", f.jiraSquad)
                    SharedPrefUtil.putString(
                        "pref_jira_squad_friendly",
                        f.jiraSquadFriendly
                    )
                    // If generate throws synchronously, the catch undoes the flag and the dialog
                    // so a retry is possible, and shows the message or a fallback text.
                    try {
                        BugReport.generate(f.jiraUser, f.jiraSquad, f.binding.titleEditText.trimmedText, f.description(), true, true, true, BugReporterConsumer(f, 1))
                    } catch (t: Throwable) {
                        f.isFiling = false
                        LoadingDialog.close()
                        DialogUtil.showError(t.message ?: "No error message was provided")
                        Timber.w(t)
                    }
                }
            }
            5 -> {
                // The Editable is only cast, never read; any text change triggers onTextChanged.
                raw as Editable
                f.onTextChanged()
            }
            6 -> {
                val data = raw as JiraProjectListData
                f.isLoadingProjects = false
                LoadingDialog.close()
                f.jiraProjectList = data
                // The kind-0 runnable focuses the title only if the users have also finished
                // loading.
                f.post(BugReporterFocusRunnable(f, 0))
            }
            7 -> {
                val error = raw as CommandError
                f.isLoadingProjects = false
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
            else -> {
                // Every kind not matched above, including unused numbers, lands here and treats
                // raw as the user list. The unchecked cast does not verify the element type.
                @Suppress("UNCHECKED_CAST")
                val list = raw as List<JiraUserData>
                f.isLoadingUsers = false
                LoadingDialog.close()
                f.jiraUsers = list
                f.post(BugReporterFocusRunnable(f, 1))
            }
        }
    }
}
