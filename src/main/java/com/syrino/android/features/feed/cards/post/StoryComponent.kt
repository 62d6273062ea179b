package com.syrino.android.features.feed.cards.post

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A story card of the feed. */
class StoryComponent(model: Model = Model()) : Component<StoryComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
