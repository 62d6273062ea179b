/*
 * Chooses one of four reactions to a fetch result by kind, and gives the target, threshold and
 * payload given to the constructor a different meaning for each kind. Kind 0 moves the highlighted
 * row of a member list. Kind 1 counts completions on a shared AtomicInteger and forwards the
 * result once the count reaches threshold. Kind 2 refreshes a post detail screen after a comment
 * change and scrolls to that comment. Any other kind appends fetched root comments to a post. If
 * target, payload or arg does not match the kind, the cast throws ClassCastException when the
 * result arrives.
 */
package app.badges

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.members.screens.MemberListAdapter
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class FetchResultConsumer : MNConsumer<Any?>, Serializable {

  private val target: Any
  /**
   * Used as the new selected position for kind 0, the required count for kind 1, and an adapter
   * position for kind 2, where -1 or less means none. Any other kind passes it to addRootComments.
   */
  private val threshold: Int
  private val payload: Any
  private val kind: Int

  constructor(target: Any, threshold: Int, payload: Any, kind: Int) {
    this.target = target
    this.threshold = threshold
    this.payload = payload
    this.kind = kind
  }

  override fun acceptThrows(arg: Any?) {
    val threshold = threshold
    val payload = payload
    val target = target
    when (kind) {
      0 -> {
        val fragment = target as GeneralMembersListFragment
        // The old row is refreshed only when it differs from the new one, so selecting the same
        // position again notifies that row once rather than twice.
        if (fragment.selectedPosition != threshold) {
          (payload as MemberListAdapter).notifyItemChanged(fragment.selectedPosition)
        }
        fragment.selectedPosition = threshold
        (payload as MemberListAdapter).notifyItemChanged(threshold)
      }
      1 -> {
        val result = arg as JiraObjectData
        // The counter is shared across callbacks. With threshold 3, the first two calls see 1 and
        // 2 and do nothing, and the third and every later call forward the result.
        if ((target as AtomicInteger).incrementAndGet() >= threshold) {
          MNCallback.safeInvoke(payload as MNConsumer<JiraObjectData>?, result)
        }
      }
      2 -> {
        val commentId = arg as Long
        val fragment = target as PostDetailFragment
        fragment.onCommentsChanged()
        // A threshold of -1 or less means no single row is known, so the whole list is refreshed
        // instead.
        if (threshold > -1) {
          fragment.recyclerAdapter.notifyItemChanged(threshold)
        } else {
          fragment.recyclerAdapter.notifyDataSetChanged()
        }
        fragment.recyclerAdapter.notifyDataSetChanged()
        fragment.isLoadingComments = false
        fragment.scrollToComment(commentId)
        MNCallback.safeInvoke(payload as MNAction?)
      }
      else -> {
        val items = arg as ListData<*>
        Timber.d("Fetched ${items.size()} root comments")
        (target as PostDetail).addRootComments(items, threshold)
        // The payload is cast to a nullable MNAction, so a null payload is handed to safeInvoke as
        // is.
        MNCallback.safeInvoke(payload as MNAction?)
      }
    }
  }
}
