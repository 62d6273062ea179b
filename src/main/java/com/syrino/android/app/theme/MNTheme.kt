package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import com.syrino.android.app.managers.App

/** True inside MNTheme content drawn in the dark look. */
val LocalMNDarkTheme = staticCompositionLocalOf { false }

/** The app's Compose theme: tells its content whether to draw the dark or the light look. */
@Composable
fun MNTheme(
    darkTheme: Boolean = when (App.appContrastMode) {
        AppContrastMode.DARK -> true
        AppContrastMode.LIGHT -> false
        AppContrastMode.FOLLOW_SYSTEM -> isSystemInDarkTheme()
    },
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalMNDarkTheme provides darkTheme, content = content)
}

/** The app theme's measures, read as MNTheme.spaces. */
object MNTheme {
    val spaces = Spaces()

    /** Spacing steps: spacingN is N/100 of the 8dp grid unit. */
    class Spaces {
        val spacing150 = 12.dp
    }
}
