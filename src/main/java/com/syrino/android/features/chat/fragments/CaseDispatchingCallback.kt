package com.syrino.android.features.chat.fragments

import android.widget.ImageView
import com.syrino.android.R
import velnetor.VelneTorAdapter

/** A view callback of [target], picked by [case]. Case 17: draws the "see more" icon of a [VelneTorAdapter]'s last item. */
class CaseDispatchingCallback(private val target: Any, private val case: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (case) {
            17 -> {
                target as VelneTorAdapter
                (p1 as ImageView).setImageResource(R.drawable.ic_link_chevron_forward)
            }
        }
    }
}
