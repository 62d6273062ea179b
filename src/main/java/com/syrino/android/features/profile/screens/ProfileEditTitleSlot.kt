/*
 * Supplies the save button in the profile edit screen's title bar, usable both as a composable and
 * as a plain three-argument function. The three-argument invoke passes its arguments to the
 * private slot lambda, which calls the composable invoke. That invoke pads a Box at the end and
 * renders a small primary button titled with the save string. Its click goes to a remembered
 * ScreenActionCallback for the fragment.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

/**
 * Small primary button shown in the title bar of the profile edit screen.
 */
class ProfileEditTitleSlot(
    val fragment: ProfileEditFragment
) : Function3<Any?, Any?, Any?, Any?> {
    /** The compiled slot form (arguments, then composer and changed flags) in which the Java content lambdas hand this on. */
    private val slot: @Composable (RowScope) -> Unit = { invoke(it) }

    /**
     * The casts require slot to be a ComposableLambda at runtime, composer to be a Composer and
     * changed to be an Int; other argument types throw ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (slot as androidx.compose.runtime.internal.ComposableLambda).invoke(scope, composer as androidx.compose.runtime.Composer, changed as Int)

    @Composable
    operator fun invoke(rowScope: RowScope) {
        Box(modifier = Modifier.padding(end = MNTheme.spaces.spacing150)) {
            val title = fragment.resolveString(R.string.helper_save)
            // Keyed on fragment, so the callback survives recomposition and is rebuilt only when a
            // different fragment is passed.
            val onClick = remember(fragment) { ScreenActionCallback(8, fragment) }
            SimpleButtonComponent(
                SimpleButtonModel(
                    title = title,
                    onClick = onClick
                ),
                SimplePrimaryButtonStyle(SimpleButtonSize.Small)
            )
        }
    }
}
