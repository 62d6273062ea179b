package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/**
 * One option of a radio group: the value it stands for ([id], e.g. a setting value or a choice
 * id) and its texts.
 */
class RadioGroupItem(
    val id: Serializable,
    val title: MNString,
    val description: MNString = MNString.EMPTY,
) : Serializable
{
    constructor(id: String, @StringRes title: Int, @StringRes description: Int) :
        this(id, MNString.fromStringRes(title), MNString.fromStringRes(description))

    constructor(id: String, title: String, description: String = "") :
        this(id, MNString.fromString(title), MNString.fromString(description))

    constructor(id: Long, title: String, description: String = "") :
        this(id, MNString.fromString(title), MNString.fromString(description))
}
