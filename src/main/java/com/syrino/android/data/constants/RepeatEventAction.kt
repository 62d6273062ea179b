package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** Actions on a recurring event that ask whether they apply to one instance or to all. */
object RepeatEventAction
{
    const val EDIT = 0
    const val DELETE = 1
    const val RSVP = 2

    /** The title of the "this event or all events" dialog for [action]. */
    @JvmStatic
    fun getDisplayString(action: Int): MNString = MNString.fromStringRes(
        when (action)
        {
            EDIT -> R.string.data_repeat_event_edit
            DELETE -> R.string.data_repeat_event_delete
            RSVP -> R.string.data_repeat_event_rsvp
            else -> R.string.data_repeat_event_default
        }
    )
}
