package com.syrino.android.features.notifications.screens

import com.syrino.android.ui.fragments.MBFragment

/** The list of the current user's notifications. */
class NotificationFragment : MBFragment() {

    companion object
}
