package com.syrino.android.features.detail.comments.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The "more comments" row of a post's comments; busy while a page loads. */
class CommentPagerComponent(model: ComponentModel) : Component<ComponentModel>(model) {
    override fun onCreateView(context: Context): View = LinearLayout(context)
    override fun onRender(view: View) = Unit
}
