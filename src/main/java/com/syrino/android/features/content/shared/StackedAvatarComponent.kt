/*
 * Copies a StackedAvatarModel's layout, spacing, size, item limit and URLs onto a
 * StackedAvatarView on each render.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.views.StackedAvatarView

/** A row of overlapping member avatars, shown with a [StackedAvatarView]. */
class StackedAvatarComponent(model: StackedAvatarModel) : Component<StackedAvatarModel>(model) {

    override fun onCreateView(context: Context): View = StackedAvatarView(context)

    /**
     * Wraps content both ways, so the row is as large as the view makes itself.
     */
    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onRender(view: View) {
        (view as StackedAvatarView).apply {
            avatarLayout = model.layout
            spacing = model.spacing
            size = model.size
            maxItemCount = model.maxItemCount
            // allAvatarUrls puts any leading avatar first: a leading avatar a with URLs [b, c]
            // gives [a, b, c].
            setAvatarUrls(model.allAvatarUrls)
        }
    }
}
