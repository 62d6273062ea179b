package com.syrino.android.data.constants

/** The styles of the legacy button component. */
enum class LegacyButtonStyle
{
    FILL_NETWORK,
    FILL_NETWORK_SMALL,
    OUTLINE_NETWORK,
    OUTLINE_NETWORK_SMALL,
    FILL_CAUTION,
    FILL_WARNING,
    TEXT_GREY_3,
}
