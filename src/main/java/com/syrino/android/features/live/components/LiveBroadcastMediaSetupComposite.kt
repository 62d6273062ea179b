package com.syrino.android.features.live.components

import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The camera and microphone set-up before a broadcast, with its loading progress. */
class LiveBroadcastMediaSetupComposite {
    /** The set-up's view, once it is shown. */
    lateinit var rootView: android.view.View

    val progressComponent = ProgressBarComponent(ProgressBarModel())

    /** The set-up's status line. */
    val textComponent = LegacyTextComponent(LegacyTextModel())

    /** The header; its right side shows the accessory once set up. */
    val headerComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())

    /** The header's accessory (e.g. the camera switch), when there is one. */
    var accessoryComponent: MNOptional<BaseComponent<*, *>> = MNOptional.empty()
}
