package com.syrino.android.features.profile.screens

import app.compose.lambda.ComposeSlot
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** Editor of one long-text custom field of the current user. */
class LongTextCustomFieldFragment : MBFragment() {

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    @Composable
    fun TitleComponentSlot() = ComposeSlot(this, 14)

    /** The title bar's centre: the screen's title. */
    @Composable
    fun TitleCenter() { BasicText(stringResource(R.string.app_name)) }

    /** The title bar's end: nothing to do here yet. */
    @Composable
    fun TitleEnd() {}

    companion object
}
