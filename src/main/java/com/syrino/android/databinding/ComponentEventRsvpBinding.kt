package com.syrino.android.databinding

import android.view.View

/** View binding of an event card's RSVP row: holds the component's root view. */
class ComponentEventRsvpBinding private constructor(val root: View) {

    companion object {
        /** Binds [rootView], the component's built view. */
        @JvmStatic
        fun bind(rootView: View): ComponentEventRsvpBinding = ComponentEventRsvpBinding(rootView)
    }
}
