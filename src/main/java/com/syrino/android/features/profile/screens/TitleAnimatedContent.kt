/*
 * Keeps the person state, a visibility flag and the toolbar state, then draws the profile title in
 * a row. When the person state is Success, TitleContent is shown; any other state draws nothing.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

class TitleAnimatedContent(
    private val personState: PersonState,
    private val visible: Boolean,
    private val collapsingToolbarState: CollapsingToolbarState
) {
    /**
     * The offset lambdas return the full content height, so the title enters from one height below
     * and leaves downward.
     */
    @Composable
    fun RowScope.Content() {
        (personState as? PersonState.Success)?.let { person ->
            AnimatedVisibility(
                visible = visible,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it })
            ) {
                TitleContent(person, collapsingToolbarState)
            }
        }
    }
}
