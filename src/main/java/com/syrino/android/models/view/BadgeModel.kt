package com.syrino.android.models.view

import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/** A small label shown as a badge next to an item, e.g. on a settings row. */
class BadgeModel(val text: MNString = MNString.EMPTY) : Serializable
