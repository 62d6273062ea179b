package com.syrino.android.ui.components

import com.syrino.android.data.json.MemberData
import java.io.Serializable

/** A member row that can be picked: disabled rows ignore taps. */
open class SelectableMemberModel(val memberData: MemberData) : Serializable
{
    var isEnabled: Boolean = true

    var isSelected: Boolean = false
}
