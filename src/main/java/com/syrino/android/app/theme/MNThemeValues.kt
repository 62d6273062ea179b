package com.syrino.android.app.theme

import com.syrino.android.data.json.ThemeData

/** The theme's elevations (the theme's CompositionLocal default when no MNTheme provides one). */
class MNElevation

/** The theme's corner radii. */
class MNRadii

/** The theme's shapes. */
class MNShapes

/** The theme's text styles. */
class MNTypography

/** The theme's newer text styles. */
class NewMNTypography

/** The theme's spacing steps, read as MNTheme.spaces. */
typealias MNSpaces = MNTheme.Spaces

/** The light look's colours for the network's [theme]. */
@Suppress("UNUSED_PARAMETER")
fun LightColorTheme(theme: ThemeData): MNColors = MNColors(StaticColors.white, StaticColors.black)
