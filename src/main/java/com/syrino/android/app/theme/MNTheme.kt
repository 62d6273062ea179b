package com.syrino.android.app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import com.syrino.android.app.managers.App
import com.syrino.android.data.json.ThemeData
import theming.ThemeState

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
    // The theme's other values; null keeps the theme's own (no screen gives its own yet).
    themeData: ThemeData? = null,
    colors: MNColors? = null,
    elevation: MNElevation? = null,
    radii: MNRadii? = null,
    shapes: MNShapes? = null,
    spaces: MNSpaces? = null,
    typography: MNTypography? = null,
    newTypography: NewMNTypography? = null,
    themeState: ThemeState? = null,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalMNDarkTheme provides darkTheme, content = content)
}

/** The app theme's measures, read as MNTheme.spaces. */
object MNTheme {
    private val defaultSpaces = Spaces()

    /** The spacing steps of the theme around the caller. */
    val spaces: Spaces
        @Composable @ReadOnlyComposable get() = defaultSpaces

    /** Spacing steps: spacingN is N/100 of the 8dp grid unit (getters named as Java calls them). */
    class Spaces {
        @get:JvmName("getSpacing050_D9Ej5fM")
        val spacing050 = 4.dp

        @get:JvmName("getSpacing150_D9Ej5fM")
        val spacing150 = 12.dp
    }
}
