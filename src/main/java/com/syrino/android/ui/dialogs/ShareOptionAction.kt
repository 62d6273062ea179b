package com.syrino.android.ui.dialogs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil

/** The share row of a "more" menu: shares [link] (kind 0). */
class ShareOptionAction(val link: String, val kind: Int) : MNAction {
    override fun runThrows() = AppUtil.launchShareCard(null, link)
}
