/*
 * Lays out a comment as one horizontal row: its text stretches over the free width, followed by
 * the cheer and More labels. onRender refills the text and the cheer label from a CommentModel
 * each time the component renders.
 */
package com.syrino.android.features.detail.comments.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A comment of a post: who wrote it and what it says, its cheer toggle and its "More" menu. */
class CommentComponent(model: ComponentModel) : Component<ComponentModel>(model) {
    lateinit var textView: TextView
    lateinit var cheerButton: TextView
    lateinit var moreButton: TextView

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        textView = TextView(context)
        cheerButton = TextView(context).apply { setPadding(24, 0, 0, 0) }
        addView(textView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(cheerButton)
        moreButton = TextView(context).apply { setPadding(24, 0, 0, 0); setText(R.string.post_menu_more) }
        addView(moreButton)
    }

    override fun onRender(view: View) {
        // Fails with a cast error if the component was built with any model other than a
        // CommentModel.
        val comment = (model as CommentModel).comment
        textView.text = "${comment.author.fullName}: ${comment.text}"
        // The label names the opposite of the current state, so a cheered comment offers uncheer.
        cheerButton.setText(if (comment.cheered) R.string.post_menu_uncheer else R.string.post_menu_cheer)
    }
}
