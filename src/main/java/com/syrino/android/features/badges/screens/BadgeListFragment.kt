package com.syrino.android.features.badges.screens

import androidx.compose.runtime.Composable
import com.syrino.android.ui.fragments.MBFragment

/** Screen listing a network's badges. */
class BadgeListFragment : MBFragment() {

    /** The list; [content] is drawn inside it. */
    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    /** The list's title bar. */
    @Composable
    fun TitleComponentSlot() {}

    companion object
}
