package com.syrino.android.databinding

import android.view.View

/** View binding of a poll choice, whose component builds its views in code: the root view. */
class ComponentPollChoiceBinding private constructor(val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): ComponentPollChoiceBinding = ComponentPollChoiceBinding(rootView)
    }
}
