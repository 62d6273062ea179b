package com.syrino.android.features.live.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The loading view of the live broadcast screen. */
class LiveBroadcastLoadingComponent(model: Model = Model()) : Component<LiveBroadcastLoadingComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
