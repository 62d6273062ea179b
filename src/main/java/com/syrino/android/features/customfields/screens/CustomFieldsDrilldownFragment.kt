package com.syrino.android.features.customfields.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** Drill-down of a member's custom fields: one field's options to pick from. */
class CustomFieldsDrilldownFragment : MBFragment() {

    /** The drill-down's body; [content] is drawn inside it. */
    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    /** The drill-down's title bar. */
    @Composable
    fun TitleComponentSlot() = ComposeSlot(this, 1)

    /** The title bar's centre: the screen's title. */
    @Composable
    fun TitleCenter() { BasicText(stringResource(R.string.app_name)) }

    /** The title bar's end: nothing to do here yet. */
    @Composable
    fun TitleEnd() {}

    companion object
}
