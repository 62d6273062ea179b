package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.fragments.MBFragment

/** The gifts the current user received. */
class ReceivedGiftsFragment : MBFragment() {

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { Content(PaddingValues()) }

    /** The list of gifts, inside [innerPadding]. */
    @Composable
    fun Content(innerPadding: PaddingValues) { Column(Modifier.padding(innerPadding)) {} }

    companion object
}
