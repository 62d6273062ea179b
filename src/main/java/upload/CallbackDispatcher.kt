/*
 * Dispatches one asynchronous result to a handler chosen by an integer kind. It casts the result
 * t, the captured context and the target to the types that branch expects. Kinds 0 to 13 each have
 * a branch, and any other value falls through to the more-posts branch. Most branches update the
 * context object from the result and then notify the target. Several error branches first reset
 * state, such as draft upload flags or the upload runnable, before passing the error on. A kind
 * paired with the wrong argument types shows up only as a ClassCastException once acceptThrows
 * runs.
 */
package upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.media.UploadRunnable
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

// Routes a single callback result to the handler selected by kind, using the captured context and target.
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher : MNConsumer<Any?>, Serializable {
    /**
     * Selects the branch in acceptThrows. The general constructor accepts any Int, so the caller
     * must pair it with the context and target types that branch casts to.
     */
    private val kind: Int
    private val context: Any?
    private val target: Any?

    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                // Upload failure: the error is logged, then the UploadRunnable held in context
                // runs, and only after that is the error forwarded to the consumer in target.
                val error = t as CommandError
                Timber.w("File Upload Failure: %s", error.message)
                (context as UploadRunnable).run()
                MNCallback.safeInvoke(target as MNConsumer<CommandError>, error)
            }
            1 -> {
                val data = t as UserData
                Timber.d("Saved user data successfully!")
                val user = context as User
                // The current personal links are copied into savedPersonalLinks only when the
                // pending changes include the personal link ids. A null personalLinks keeps the
                // old saved value.
                if (user.changes.get("personal_embedded_link_ids") != null) {
                    user.savedPersonalLinks = user.personalLinks ?: user.savedPersonalLinks
                }
                // Changes are cleared before the new data is assigned, so onDataUpdated and the
                // save listeners run against the user after clearChanges.
                user.clearChanges()
                user.data = data
                user.onDataUpdated()
                // Each save listener is invoked through safeInvoke before the caller's own action
                // in target.
                for (action in user.saveListeners) {
                    MNCallback.safeInvoke(action)
                }
                MNCallback.safeInvoke(target as MNAction)
            }
            2 -> {
                val error = t as CommandError
                VideoSource.onSaveFailure(
                    context as VideoSource,
                    target as MNConsumer<CommandError?>,
                    error
                )
            }
            3 -> {
                val presences = t as List<MemberPresence>
                LiveSpacePresence.onPresencesFetched(
                    context as LiveSpacePresence,
                    target as CompletableDeferred<Any?>,
                    presences
                )
            }
            4 -> {
                val data = t as ListData<MemberPresence>
                MemberPresence.onOnlineLikeFetched(
                    context as MemberPresence,
                    target as CompletableDeferred<Any?>,
                    data
                )
            }
            5 -> {
                val data = t as AssetData
                val draft = context as BaseDraft
                // Read before the draft is reset, because this flag decides whether the result is
                // stored as videoAsset, which requires a VideoAssetData, or as a plain asset.
                val hasPendingVideoAsset = draft.hasPendingVideoAsset
                draft.pendingFile = FileInfo.empty
                draft.isUploading = false
                draft.embeddedLink = EmbeddedLinkData()
                if (hasPendingVideoAsset) {
                    draft.videoAsset = data as VideoAssetData
                } else {
                    draft.asset = data
                }
                MNCallback.safeInvoke(target as MNAction)
                // Recomputed after the target action, so the dirty flow reflects the newly
                // assigned asset.
                draft._isDirtyFlow.value = draft.isDirty()
            }
            6 -> {
                val error = t as CommandError
                val draft = context as BaseDraft
                // The error toast appears only for a pending video upload. In both cases the
                // pending file and the uploading flag are reset before the error is forwarded.
                if (draft.hasPendingVideoAsset) {
                    ToastUtil.showError(MNString.fromStringRes(2131953928))
                }
                draft.pendingFile = FileInfo.empty
                draft.isUploading = false
                MNCallback.safeInvoke(target as MNConsumer<CommandError?>, error)
            }
            7 -> {
                val data = t as PostData
                Timber.d("Poll creation was successful!")
                val poll = context as DraftPoll
                // Only a non-empty original post is updated in place. The consumer in target
                // receives the post data either way.
                if (poll.originalPost.isNotEmpty()) {
                    poll.originalPost.updateFromPostData(data)
                }
                (target as MNConsumer<PostData?>).accept(data)
            }
            8 -> {
                val getStarted = t as Boolean
                // true runs the action held in context, and false runs the action held in target.
                if (getStarted) {
                    (context as MNAction).run()
                } else {
                    (target as MNAction).run()
                }
            }
            9 -> {
                val postComments = t as ListData<*>
                Timber.d("Fetched " + postComments.size() + " default comment thread")
                (context as PostDetail).updateComments(postComments)
                MNCallback.safeInvoke(target as MNAction)
            }
            // The target consumer receives the composite captured at construction, not the result.
            10 -> {
                t as RecyclerModel
                (target as MNConsumer<TableOfContentsComposite>).accept(context as TableOfContentsComposite)
            }
            11 -> {
                val data = t as ProgressButtonComponent
                context as Ref.BooleanRef
                // Nothing happens unless the captured flag is true. Otherwise the button is marked
                // busy, and every callback passed to either navigation path marks it idle again.
                if (context.element) {
                    data.model.markBusy()
                    val target = target as TableOfContentsDriver
                    val currentPostLink = target.getCourse().currentPostLink
                    // HTTP links open in a web UI titled with the space's group management title.
                    // Any other link goes to the deep link handler.
                    if (UrlUtil.isHttpLink(currentPostLink)) {
                        WebUiNavigator.inSpace(target.getSpace())
                            .custom(target.getSpace().groupManagementTitle, currentPostLink)
                            .show({ data.model.markIdle() }, { data.model.markIdle() })
                    } else {
                        DeepLinkManager.handleLink(
                            currentPostLink,
                            true,
                            { data.model.markIdle() }
                        )
                    }
                }
            }
            12 -> {
                t as ActionCardModel
                val data2 = context as QuizAttemptThinData
                target as CourseworkComposite
                // A force-canceled attempt opens the quiz from the course item card alone.
                // Otherwise the attempt data is passed along with the card.
                if (data2.isForceCanceled) {
                    QuizFragment.create((target.model as CourseworkCompositeModel).courseItemCard)
                        .show()
                } else {
                    QuizFragment.create(
                        (target.model as CourseworkCompositeModel).courseItemCard,
                        data2
                    ).show()
                }
            }
            13 -> {
                t as ActionCardModel
                context as ActionCardModel
                // Marks the captured card busy before running the target action.
                context.markBusy()
                target as MNAction
                target.run()
            }
            else -> {
                // Fallback for any kind not listed above: stores the next-post value on the
                // captured model, then runs the action.
                val data = t as MorePostsData
                context as CourseworkCompositeModel
                context.nextPost = data.next
                target as MNAction
                target.run()
            }
        }
    }

    /**
     * Shortcut for kind 10. The composite becomes the context and the consumer that will receive
     * it becomes the target.
     */
    constructor(get: MNConsumer<TableOfContentsComposite>, start: TableOfContentsComposite) {
        kind = 10
        context = start
        target = get
    }

    /**
     * General form: the caller supplies kind, context and target, and they must match the casts in
     * the chosen branch.
     */
    constructor(context: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.context = context
        this.target = target
    }
}
