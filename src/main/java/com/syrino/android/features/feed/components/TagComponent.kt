package com.syrino.android.features.feed.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import actions2.ActionDispatcher
import com.syrino.android.ui.components.Component

/** A row of the spaces a post is tagged with; tapping one reports it through the model. */
class TagComponent(model: TagModel) : Component<TagModel>(model) {

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        row.removeAllViews()
        model.tags.forEach { tag ->
            row.addView(TextView(row.context).apply {
                text = tag.title
                setOnClickListener { ActionDispatcher(this@TagComponent, tag, 26).run() }
            })
        }
    }
}
