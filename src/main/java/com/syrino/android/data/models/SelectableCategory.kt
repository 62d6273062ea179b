package com.syrino.android.data.models

import java.io.Serializable

/** A creator category the user may pick while creating a network. */
class SelectableCategory(val name: String) : Serializable
{
    var isSelected: Boolean = false
}
