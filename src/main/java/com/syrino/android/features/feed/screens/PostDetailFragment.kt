package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badges.FetchResultConsumer
import app.badges.MultiActionConsumer
import app.dispatch2.MultiCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import androidx.fragment.app.DialogFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedHost
import com.syrino.android.features.feed.shared.FeedPlatform
import com.syrino.android.features.feed.shared.PostComposite
import com.syrino.android.features.feed.shared.PostCompositeModel
import com.syrino.android.utils.sendNavigationCommand

/** A post on its own page: the post (a poll's with its choices), and the comment thread ([postDetail]): each root comment, then its replies (tap a comment for them), and a field to comment. */
class PostDetailFragment : MBFragment(), FeedHost
{
    override val platform: FeedPlatform = object : FeedPlatform
    {
        override fun showDialog(dialog: DialogFragment) = FragmentNavigator.showDialog(dialog)
        override fun showUserDetails(user: User) = sendNavigationCommand(NavigateToProfile(user.id))
        override fun showError(error: CommandError) = DialogUtil.showError(error)
    }

    override fun toggleHostScrollIntercept(enable: Boolean) = Unit

    override fun setHostBackgroundColor(color: Int) = Unit

    override fun registerHostFragmentResultHandler(requestKey: String, onResult: MNAction) =
        parentFragmentManager.setFragmentResultListener(requestKey, this) { _, _ -> onResult.run() }

    val postDetail = PostDetail()

    /** True while comments are being fetched or sent. */
    var isLoadingComments = false

    /** The thread's rows: each comment with its depth (0: a root comment, 1: a reply). */
    private var rows: List<Pair<CommentData, Int>> = emptyList()

    lateinit var recycler: RecyclerView

    val postId: Long
        get() = requireArguments().getLong(ARG_POST_ID)

    /** The post (a poll's with its choices), the thread's first row; null while its card is not loaded. */
    private var postView: View? = null

    val recyclerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val frame = (holder.itemView as FrameLayout).apply { removeAllViews(); setPadding(0, 0, 0, 0) }
            if (position == 0) { postView?.let { (it.parent as? ViewGroup)?.removeView(it); frame.addView(it) }; return }
            val (comment, depth) = rows[position - 1]
            frame.setPadding(8 + depth * 48, 8, 8, 8)
            val component = commentComponent(comment)
            val text = component?.let { frame.addView(it.createView(frame.context)); it.textView }
                ?: TextView(frame.context).apply { text = "${comment.authorName}: ${comment.text}"; frame.addView(this) }
            text.setOnClickListener { if (depth == 0) fetchReplies(comment.id) }
        }
    }

    /** Each comment's component by id, kept so its cheer outlives a redraw. */
    private val commentComponents = HashMap<Long, CommentComponent>()

    /** The component of [data], whose cheer goes through MultiCallbackConsumer 28; null while the post's card is not loaded. */
    private fun commentComponent(data: CommentData): CommentComponent? {
        val card = Feed.getPostCard(postId) ?: return null
        return commentComponents.getOrPut(data.id) {
            val author = PersonThinData().apply { id = data.authorId; firstName = data.authorName }
            val comment = Comment(data.id, card, author, data.text).apply { cheered = data.cheered }
            CommentComponent(CommentModel(comment)).also { component ->
                component.createView(requireContext())
                component.cheerButton.setOnClickListener { MultiCallbackConsumer(component.model, this, 28, component).accept(it) }
                component.moreButton.setOnClickListener { showCommentMenu(comment) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = recyclerAdapter }
        field = EditText(context).apply { setHint(R.string.post_detail_comment_hint) }
        val send = Button(context).apply { setText(R.string.post_detail_send); setOnClickListener { sendComment(field) } }
        isLoadingComments = true
        // The page goes after the comments shown (none yet).
        NetworkPresenter.getPostComments(this, postId, 1, PAGE_SIZE,
            FetchResultConsumer(postDetail, postDetail.comments.size, MNAction { redraw() }, 3), MNConsumer { DialogUtil.showError(it) })
        User.current().saveListeners.add(reload)
        // The post shows on top (its title and text), a poll's voted here as on the feed.
        postView = Feed.getPostCard(postId)?.let { card ->
            PostComposite(PostCompositeModel(card, this@PostDetailFragment, true)).apply { poll = (card as? PollCard)?.let { c -> PollComposite().also { it.card = c } } }
                .createView(context)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(field)
            addView(send)
        }
    }

    /** Loads the thread again, as the backend gives it now (e.g. without a member just blocked), while the page is open. */
    private val reload = MNAction {
        postDetail.updateComments(ListData<Any?>())
        postDetail.childComments.clear()
        NetworkPresenter.getPostComments(this, postId, 1, PAGE_SIZE, FetchResultConsumer(postDetail, 0, MNAction { redraw() }, 3), MNConsumer { DialogUtil.showError(it) })
    }

    override fun onDestroyView() {
        User.current().saveListeners.remove(reload)
        super.onDestroyView()
    }

    private fun redraw() {
        isLoadingComments = false
        onCommentsChanged()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun fetchReplies(commentId: Long) {
        NetworkPresenter.getCommentReplies(this, commentId,
            MultiActionConsumer(postDetail, MNAction { redraw() }, commentId, 3), MNConsumer { DialogUtil.showError(it) })
    }

    /** The field to comment in; it takes a reply to [replyTo], or the new text of [editing], when one is set. */
    private lateinit var field: EditText
    private var replyTo: Long? = null
    private var editing: CommentData? = null

    /** A comment's "More": share, edit, reply, delete, and "More" for report and block (ViewClickAction 8). */
    private fun showCommentMenu(comment: Comment) = DialogUtil.showCommentMoreDialog(requireContext(), comment.card, comment,
        MNAction { editing = rows.firstOrNull { it.first.id == comment.id }?.first; field.setText(comment.text) },
        MNAction { replyTo = comment.id; field.setHint(R.string.post_detail_reply_hint) },
        MNAction { DialogUtil.showCommentDeleteConfirm { NetworkPresenter.deleteComment(this, comment.id, MNAction { removeComment(comment.id) },
            MNConsumer { DialogUtil.showError(it) }) } })

    /** Takes deleted comment [id] (and its replies) out of the thread. */
    private fun removeComment(id: Long) {
        postDetail.updateComments(ListData<Any?>().apply { items = postDetail.comments.filter { (it as? CommentData)?.id != id } })
        postDetail.childComments.remove(id)
        postDetail.childComments.replaceAll { _, replies -> replies.filter { (it as? CommentData)?.id != id } }
        redraw()
    }

    private fun sendComment(field: EditText) {
        editing?.let { comment ->
            NetworkPresenter.updateComment(this, comment.id, field.text.toString(), MNConsumer { saved ->
                comment.text = saved.text; editing = null; commentComponents.remove(comment.id); field.setText(""); redraw()
            }, MNConsumer { DialogUtil.showError(it) })
            return
        }
        replyTo?.let { parent ->
            NetworkPresenter.createComment(this, postId, field.text.toString(), MNConsumer { reply ->
                val root = postDetail.childComments.entries.firstOrNull { e -> e.value.any { (it as? CommentData)?.id == parent } }?.key ?: parent
                postDetail.addChildComments(root, ListData<CommentData>().apply { items = listOf(reply) })
                replyTo = null; field.setText(""); field.setHint(R.string.post_detail_comment_hint); redraw()
            }, MNConsumer { DialogUtil.showError(it) }, parent)
            return
        }
        isLoadingComments = true
        NetworkPresenter.createComment(this, postId, field.text.toString(), MNConsumer { comment ->
            postDetail.addRootComments(ListData<CommentData>().apply { items = listOf(comment) }, postDetail.comments.size)
            FetchResultConsumer(this, -1, MNAction { field.setText("") }, 2).accept(comment.id)
        }, MNConsumer { isLoadingComments = false; DialogUtil.showError(it) })
    }

    /** Lays the thread's rows out again from [postDetail]. */
    fun onCommentsChanged() {
        rows = postDetail.comments.filterIsInstance<CommentData>().flatMap { comment ->
            listOf(comment to 0) + postDetail.childComments[comment.id].orEmpty().filterIsInstance<CommentData>().map { it to 1 }
        }
    }

    /** Scrolls the thread to comment [commentId], when it is shown. */
    fun scrollToComment(commentId: Long) {
        val index = rows.indexOfFirst { it.first.id == commentId }
        if (index >= 0) recycler.scrollToPosition(index + 1)
    }

    companion object
    {
        const val PAGE_SIZE = 20
        private const val ARG_POST_ID = "post_id"

        /** The page of post [postId]. */
        @JvmStatic
        fun create(postId: Long) = PostDetailFragment().apply { arguments = Bundle().apply { putLong(ARG_POST_ID, postId) } }
    }

    /** What a comment's action bar does when tapped: the thread scrolls to that comment. */
    val touchHandler = com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.features.detail.comments.components.CommentModel> { scrollToComment(it.comment.id) }

    /** Lays the post's thread out again and redraws it. */
    fun refreshPost() {
        onCommentsChanged()
        recyclerAdapter.notifyDataSetChanged()
    }

    /** A comment just written on this page goes at the end of the thread. */
    fun handleComment(comment: Comment) {
        postDetail.addRootComments(com.syrino.android.data.json.ListData<Comment>().apply { items = listOf(comment) }, postDetail.comments.size)
        refreshPost()
        scrollToComment(comment.id)
    }
}
