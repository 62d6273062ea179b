/*
 * A settings fragment whose two composables draw either the given content or nothing, and the
 * app's name as plain title text.
 */
package com.syrino.android.features.settings.fragments

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** Settings > private responses: the current user's answers only admins see. */
class SettingsPrivateResponsesFragment : MBFragment() {

    /**
     * A null content leaves the screen empty, and nothing is drawn around a given one.
     */
    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    @Composable
    fun TitleComponentSlot() { BasicText(stringResource(R.string.app_name)) }

    companion object
}
