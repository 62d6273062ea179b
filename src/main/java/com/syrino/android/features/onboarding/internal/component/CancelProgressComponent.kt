package com.syrino.android.features.onboarding.internal.component

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The onboarding step that cancels the progress made. */
class CancelProgressComponent(model: Model = Model()) : Component<CancelProgressComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
