package com.syrino.android.features.welcomechecklist.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The welcome checklist's progress. */
class WelcomeProgressComponent(model: Model = Model()) : Component<WelcomeProgressComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
