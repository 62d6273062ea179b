/*
 * A hashtag-list row whose view is an empty LinearLayout and whose render step sets nothing, so
 * the row shows nothing of its model.
 */
package com.syrino.android.features.hashtags.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A row of a hashtag list. */
class HashtagListItemComponent(model: ComponentModel) : Component<ComponentModel>(model) {
    override fun onCreateView(context: Context): View = LinearLayout(context)
    override fun onRender(view: View) = Unit
}
