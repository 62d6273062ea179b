package com.syrino.android.features.content.posts.moving.components

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** A space's row in the list of spaces a post can be moved to. */
class SpaceListItemComponent(model: SpaceListItemModel) : Component<SpaceListItemModel>(model) {

    override fun onCreateView(context: Context): View =
        TextView(context).apply { text = model.title; setPadding(0, 24, 0, 24); setOnClickListener { model.onClick?.accept(model) } }
}
