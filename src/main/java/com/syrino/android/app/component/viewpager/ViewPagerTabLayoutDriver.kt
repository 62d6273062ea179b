package com.syrino.android.app.component.viewpager

import com.syrino.android.app.callbacks.MNAction

/** Keeps a tab row in step with a pager; [bindTabs] builds the tabs for the pager's pages. */
class ViewPagerTabLayoutDriver(private val onBind: MNAction) {
    fun bindTabs() = onBind.run()
}
