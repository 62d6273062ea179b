package com.syrino.android.features.badges.dialogs

import com.syrino.android.ui.dialogs.MBDialog

/** Popup with the details of one badge. */
class BadgeDetailPopup : MBDialog() {
    companion object
}
