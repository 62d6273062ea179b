package com.syrino.android.data.json

import java.io.Serializable

/** The user's notification choice for one network or space, as the backend sends it. */
@Suppress("PropertyName")
class NotificationSettingsData : Serializable
{
    /** The id of the network or space the choice is for. */
    var id: String = ""

    var network_name: String = ""

    /** "true", "false", or the user's default. */
    var notification_settings: String = ""

    /** The name shown for it (the network's or space's name). */
    val label: String
        get() = network_name

    /** Whether notifications from it are on. */
    val value: Boolean
        get() = notification_settings == "true"
}
