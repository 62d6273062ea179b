package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** What the navigation drawer lists: entry titles, and what a tap on one does. */
class NavigationDrawerState(val titles: List<String>, val onClick: (Int) -> Unit)

/** The navigation drawer's entries. */
@Composable
fun NavigationDrawerContent(state: NavigationDrawerState) {
    Column { state.titles.forEachIndexed { i, title -> BasicText(title, Modifier.clickable { state.onClick(i) }) } }
}
