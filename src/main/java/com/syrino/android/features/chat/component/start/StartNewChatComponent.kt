package com.syrino.android.features.chat.component.start

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The entry that starts a new chat. */
class StartNewChatComponent(model: Model = Model()) : Component<StartNewChatComponent.Model>(model) {

    /** Its state: only what every component has (visibility, busy). */
    class Model : ComponentModel()

    override fun onCreateView(context: Context): View = FrameLayout(context)
}
