package com.syrino.android.data.models

import com.syrino.android.data.json.NotificationTypeSettingData
import java.io.Serializable

/** One kind of notification the user can turn on or off; [id] is its key. */
class NotificationSetting(val data: NotificationTypeSettingData) : Serializable
{
    val id: String
        get() = data.key

    val label: String
        get() = data.label

    val isEnabled: Boolean
        get() = data.flag
}
