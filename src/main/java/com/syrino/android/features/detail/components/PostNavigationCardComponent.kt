/*
 * Draws the card leading to another post as a LinearLayout with no children.
 */
package com.syrino.android.features.detail.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The card leading to the previous or next post. */
class PostNavigationCardComponent(model: ComponentModel) : Component<ComponentModel>(model) {
    /**
     * Each call builds a fresh, empty LinearLayout from the given context.
     */
    override fun onCreateView(context: Context): View = LinearLayout(context)
    /**
     * Adds nothing to the view on render.
     */
    override fun onRender(view: View) = Unit
}
