package com.syrino.android.data.json

/** The backend's answer to a request for the list of one's networks: whether it was emailed. */
class NetworkListSentData {
    var sent: Boolean = false
}
