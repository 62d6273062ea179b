package com.syrino.android.features.live.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.Component

/** A horizontal strip of the network's live spaces. */
class GlobalLiveGalleryComponent(model: GlobalLiveGalleryModel) : Component<GlobalLiveGalleryModel>(model) {

    /** The adapter of the gallery's item components. */
    val componentAdapter = com.syrino.android.ui.components.recycler.ComponentAdapter()

    /** The view the gallery's items are in. */
    val containerView: View
        get() = rootView

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        row.removeAllViews()
        model.liveSpaces.forEach { liveSpace ->
            row.addView(TextView(row.context).apply {
                text = row.context.getString(R.string.live_gallery_item_viewers, liveSpace.viewerCount)
            })
        }
    }
}
