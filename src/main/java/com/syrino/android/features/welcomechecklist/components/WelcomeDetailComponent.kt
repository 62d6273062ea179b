package com.syrino.android.features.welcomechecklist.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The state of a [WelcomeDetailComponent]: only what every component has (visibility, busy). */
class WelcomeDetailModel : ComponentModel()

/** The detail of the welcome checklist. */
class WelcomeDetailComponent(model: WelcomeDetailModel = WelcomeDetailModel()) : Component<WelcomeDetailModel>(model) {

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
