package com.syrino.android.data.constants

/** The colour styles of the screen title bar. */
enum class TitleColorStyle
{
    DEFAULT_LIGHT,

    /** The app's own colours in the dark theme. */
    DEFAULT,

    /** The colours of the space's theme (see TitleModel.setThemeContext). */
    THEME,
}
