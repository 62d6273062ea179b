package com.syrino.android.data.constants

/** What a component is drawn on: a LIGHT background (dark text) or a DARK one (light text). */
enum class ContrastStyle
{
    LIGHT,
    DARK,
}
