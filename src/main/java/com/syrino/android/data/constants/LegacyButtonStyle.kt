/*
 * Names the looks a legacy button can be given, as bare enum constants that carry no values or
 * logic.
 */
package com.syrino.android.data.constants

/** The styles of the legacy button component. */
enum class LegacyButtonStyle
{
    // Declared first, so its ordinal is 0 and it heads entries.
    FILL_NETWORK,
    FILL_NETWORK_SMALL,
    FILL_NETWORK_NO_MARGINS,
    OUTLINE_NETWORK,
    OUTLINE_NETWORK_SMALL,
    FILL_CAUTION,
    FILL_WARNING,
    TEXT_GREY_3,
    TEXT_GREY_4,
    DISABLED,
    FILL_GREY_8,
    FILL_SPACE,
    FILL_SPACE_NO_MARGINS,
    FILL_WHITE_C17,
    FILL_WHITE_G4,
    FILL_WHITE_SPACE_SMALL,
    OUTLINE_SPACE,
    OUTLINE_G6_FILL,
    TRANSPARENT_GREY_5,
}
