package com.syrino.android.data.constants

/** The colour styles of the screen title bar. */
enum class TitleColorStyle
{
    DEFAULT_LIGHT,

    /** The colours of the space's theme (see TitleModel.setThemeContext). */
    THEME,
}
