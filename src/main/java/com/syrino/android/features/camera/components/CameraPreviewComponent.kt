/*
 * Gives the camera preview a plain, empty LinearLayout as its view; rendering leaves that view
 * unchanged and applies nothing from the model.
 */
package com.syrino.android.features.camera.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The camera's preview. */
class CameraPreviewComponent(model: ComponentModel) : Component<ComponentModel>(model) {
    override fun onCreateView(context: Context): View = LinearLayout(context)
    override fun onRender(view: View) = Unit
}
