/*
 * Pairs one live space with a collapsed flag in its model and shows it as a plain text view, which
 * onCreateView makes once and onRender leaves as created.
 */
package com.syrino.android.features.live.components

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** One live space's preview in the live gallery, collapsed or expanded. */
class GlobalLiveItemComponent(model: Model) : Component<GlobalLiveItemComponent.Model>(model) {

    /**
     * The live space is fixed for the model's life; only isCollapsed can change after creation.
     */
    class Model(val liveSpace: LiveSpace, var isCollapsed: Boolean = false) : ComponentModel()

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) = Unit
}
