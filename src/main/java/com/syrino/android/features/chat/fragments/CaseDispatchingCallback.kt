package com.syrino.android.features.chat.fragments

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ProgressButtonComponent
import velnetor.VelneTorAdapter

/**
 * A view callback of [target], picked by [case]. Case 17: draws the "see more" icon of a [VelneTorAdapter]'s last item.
 * As an action, case 21: a [ProgressButtonComponent]'s tap, handed to its model's handler.
 */
class CaseDispatchingCallback(private val target: Any, private val case: Int) : (Any?) -> Unit, MNAction {
    override fun runThrows() {
        when (case) {
            21 -> (target as ProgressButtonComponent).model.let { it.onClickHandler?.accept(it) }
        }
    }

    override fun invoke(p1: Any?) {
        when (case) {
            17 -> {
                target as VelneTorAdapter
                (p1 as ImageView).setImageResource(R.drawable.ic_link_chevron_forward)
            }
        }
    }
}
