package com.syrino.android.data.json

import java.io.Serializable

/** One kind of notification the user can turn on or off, as the backend sends it. */
class NotificationTypeSettingData : Serializable
{
    var key: String = ""

    var label: String = ""

    var description: String = ""

    /** Whether this kind of notification is on. */
    var flag: Boolean = false
}
