package com.syrino.android.features.location.screens

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** Drill-down that picks a member's location. */
class LocationDrilldownFragment : MBFragment() {

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    @Composable
    fun TitleComponentSlot() { BasicText(stringResource(R.string.app_name)) }
}
