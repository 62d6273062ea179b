package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.components.LinkEditComponent

/** Receives the personal link row the user chose to edit. */
fun interface LinkEditCallback
{
    fun accept(component: LinkEditComponent)
}
