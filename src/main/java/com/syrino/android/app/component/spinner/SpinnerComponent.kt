package com.syrino.android.app.component.spinner

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** A spinning progress indicator. */
class SpinnerComponent(model: Model = Model()) : Component<SpinnerComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
