package com.syrino.android.features.feed.cards.prompt.advertisement

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.Component

/**
 * A feed card promoting items of the network in a row that scrolls sideways; while it scrolls
 * sideways the feed stops taking the scroll.
 */
class AdvertisementPromptComponent(model: AdvertisementPromptModel) : Component<AdvertisementPromptModel>(model) {

    override fun onCreateView(context: Context): View = HorizontalScrollView(context).apply {
        addView(LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL })
    }

    override fun onRender(view: View) {
        val row = (view as HorizontalScrollView).getChildAt(0) as LinearLayout
        row.removeAllViews()
        model.itemTitles.forEach { title -> row.addView(TextView(row.context).apply { text = title }) }
    }
}
