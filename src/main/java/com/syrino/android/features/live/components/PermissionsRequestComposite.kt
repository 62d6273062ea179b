package com.syrino.android.features.live.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The request for the camera and microphone before a broadcast. */
class PermissionsRequestComposite(model: Model = Model()) : Component<PermissionsRequestComposite.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
