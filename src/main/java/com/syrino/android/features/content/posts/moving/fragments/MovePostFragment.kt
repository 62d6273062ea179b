/*
 * Shows a full-screen list of the spaces the post in the arguments can be moved to. create stores
 * the post id, the lazy model reads it, and onCreateView asks NetworkPresenter for the spaces. It
 * then adds one SpaceListItemComponent row per returned Tag under a title, and each row's tap goes
 * through a ResultDispatcher aimed at this fragment with that row's tag.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import dispatch.ResultDispatcher

/** Moves a post (argument [ARG_POST_ID]) to another space: the author's other spaces, one row each (ResultDispatcher 27, then 26 on a tap). */
class MovePostFragment : FullScreenContainerDialog()
{
    /**
     * Built on first access, so the arguments from create must already be set; with no arguments
     * the post id is 0.
     */
    private val model by lazy { MovePostFragmentModel(arguments?.getLong(ARG_POST_ID) ?: 0L) }

    fun fragmentModel(): MovePostFragmentModel = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).also {
            val context = inflater.context
            val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(TextView(context).apply { setText(R.string.post_menu_move) }) }
            // The column goes into the container of FullScreenContainerDialog, which the !!
            // requires to be set once super.onCreateView has returned.
            this.container!!.addView(rows)
            // Each tag of the result becomes a row in the order received; a failed request shows
            // an error dialog instead of rows.
            NetworkPresenter.getMoveSpaces(this, model.postId, "", ResultDispatcher(MovePostFragmentModel.SearchResults(), MNConsumer<List<Tag>> { tags ->
                tags.forEach { tag ->
                    val row = SpaceListItemModel().apply { title = tag.title; onClick = ResultDispatcher(this@MovePostFragment, tag, 26) }
                    rows.addView(SpaceListItemComponent(row).createView(context))
                }
            }, 27), MNConsumer { DialogUtil.showError(it) })
        }

    companion object
    {
        const val ARG_POST_ID = "post_id"

        @JvmStatic
        fun create(postId: Long) = MovePostFragment().apply { arguments = Bundle().apply { putLong(ARG_POST_ID, postId) } }
    }
}
