package com.syrino.android.data.json

import java.io.Serializable

/** The text shown while the community is under maintenance. */
class MaintenanceMessageData : Serializable {
    var message: String = ""
}
