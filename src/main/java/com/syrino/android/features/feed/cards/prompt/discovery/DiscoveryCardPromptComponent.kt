/*
 * Shows the model's space titles as text views in a sideways-scrolling row. onCreateView builds
 * the scroll view around one row, and onRender empties and refills that row.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** A feed card suggesting spaces to join, in a row that scrolls sideways. */
class DiscoveryCardPromptComponent(model: DiscoveryCardPromptModel) : Component<DiscoveryCardPromptModel>(model) {

    override fun onCreateView(context: Context): View = HorizontalScrollView(context).apply {
        addView(LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL })
    }

    override fun onRender(view: View) {
        val row = (view as HorizontalScrollView).getChildAt(0) as LinearLayout
        // Emptying the row first stops a second render from adding the titles twice. An empty list
        // leaves the row empty.
        row.removeAllViews()
        model.spaceTitles.forEach { title -> row.addView(TextView(row.context).apply { text = title }) }
    }
}
