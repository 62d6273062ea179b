package com.syrino.android.features.content.shared

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.Component

/** A card promoting something to the user (a feature, an upgrade...); tapping it runs its action. */
class PromoCardComponent(model: PromoCardModel) : Component<PromoCardModel>(model) {

    private var action: MNAction? = null

    /** Makes a tap on the card run [action]. */
    fun setAction(action: MNAction) {
        this.action = action
        render()
    }

    /** Forgets the card's action, so a tap does nothing until a new one is set. */
    fun reset() {
        action = null
        render()
    }

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.text
        val current = action
        if (current != null) view.setOnClickListener { current.run() } else view.setOnClickListener(null)
    }
}
