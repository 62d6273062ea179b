package com.syrino.android.features.detail.comments.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A comment of a post. */
class CommentComponent(model: ComponentModel) : Component<ComponentModel>(model) {
    override fun onCreateView(context: Context): View = LinearLayout(context)
    override fun onRender(view: View) = Unit
}
