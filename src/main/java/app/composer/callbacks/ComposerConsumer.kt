/*
 * Routes composer callbacks through one consumer whose integer kind, fixed at construction,
 * decides how the incoming value is cast and handled. Depending on kind, it refreshes mentions,
 * copies a caption flag onto a quick-post draft, adds or removes a poll choice, reacts to text
 * edits, or records upload progress. Most branches read or write the draft held in the composer's
 * model, and the draft's concrete type decides which updates apply. The text-edit branch first
 * syncs the content, then may append a question mark and schedule a delayed link preview.
 */
package app.composer.callbacks

import android.text.Editable
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.ui.components.todo.base.BaseComponent
import handlers.NotificationRefreshCallback
import runnables.LinkPreviewRunnable
import java.io.Serializable

/**
 * Kind must match the type of value passed in: kinds 0, 1, 4 and the fallback use plain casts,
 * which throw ClassCastException on any other type.
 */
class ComposerConsumer(val composer: ComposerComponent, val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                val span = t as MentionSpan
                composer.updateMentions()
            }
            1 -> {
                val captionsEnabled = t as Boolean
                // The safe cast means the flag is silently dropped when the draft is not a
                // DraftQuickPost.
                val draftPost = composer.model.draftPost as? DraftQuickPost
                draftPost?.captionsEnabled = captionsEnabled
            }
            2 -> {
                val component = t as? PollChoiceComponent
                // Returns early when t is not a PollChoiceComponent or its model is not a
                // PollChoiceModel, so no choice is created.
                val model = component?.model as? PollChoiceModel ?: return

                val newChoice = ChoiceData()
                // The id is the new object's hash code written as a decimal string.
                newChoice.id = newChoice.hashCode().toString()
                // The same ChoiceData instance ends up in both the component's model and the
                // draft's list, which lets kind 3 remove it by the model's reference later.
                model.choice = newChoice

                val draftPoll = composer.model.draftPost as? DraftPoll ?: return
                draftPoll.choicesList.add(model.choice )
                // Recomputes the dirty state after the list changed, so the draft reflects the
                // added choice.
                draftPoll.refreshDirtyState()
            }
            3 -> {
                val component = t as? PollChoiceComponent
                val model = component?.model as? PollChoiceModel
                val choice = model?.choice

                val draftPoll = composer.model.draftPost as? DraftPoll ?: return
                // The draft's dirty state is refreshed after the removal, as in the add branch.
                draftPoll.choicesList.remove(choice)
                draftPoll.refreshDirtyState()
            }
            4 -> {
                val editable = t as Editable

                // The input-limit toggle runs before the ignoreTextChanges check, so it also
                // updates for text changes that the rest of this branch skips.
                composer.requireBinding().contentInputLimit.toggleVisibilityWithAction(
                        composer.model.showInputLimit,
                        NotificationRefreshCallback(composer, editable, 22)
                )

                val post = composer.model.draftPost

                // When set, the draft content, the question mark and the link preview are all left
                // untouched for this edit.
                if (composer.ignoreTextChanges) {
                    return
                }

                post.updateContent(composer.requireBinding().contentEditText.textWithMentionAnchors)

                // The flag takes appendQuestionMark's return value, so the mark is appended at
                // most once per draft, and a false result lets a later edit try again.
                if (!post.hasAddedQuestionMark &&
                    (post is DraftPoll ||
                            (post is DraftQuickPost && post.isQuestion()))
                ) {
                    post.hasAddedQuestionMark = composer
                            .requireBinding()
                            .contentEditText
                            .appendQuestionMark()
                }

                // A preview is scheduled only for a quick post that is not a question and has a
                // pending link not yet resolved.
                if (!post.hasResolvedLink &&
                    post.hasPendingLink &&
                    post is DraftQuickPost &&
                    post.isQuestion().not()
                ) {
                    val spinnerRef = composer.requireBinding().linkSpinner
                    spinnerRef.visible()

                    with (composer.rootView.handler) {
                        // Clearing the view handler's whole queue before posting debounces edits:
                        // each qualifying edit restarts the 3000 ms wait. The clear also drops any
                        // other callbacks queued on that handler.
                        removeCallbacksAndMessages(null)
                        postDelayed(LinkPreviewRunnable(post, composer, 7), 3000)
                    }
                } else if (composer.requireBinding().linkSpinner.isVisible()) {
                    // The spinner is hidden only once no link is pending. A resolved link that is
                    // still pending keeps it showing.
                    val isStillPending = post.hasPendingLink
                    if (!isStillPending) {
                        composer.requireBinding().linkSpinner.gone()
                    }
                }
            }
            else -> {
                // Any kind outside 0–4 is treated as upload progress, and the same value goes to
                // the upload component and to the draft.
                val progress = t as Int
                composer.uploadComponent.model.uploadProgress = progress
                composer.model.draftPost.uploadAssetProgressPercentage = progress
            }
        }
    }
}
