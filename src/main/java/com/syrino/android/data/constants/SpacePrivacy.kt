package com.syrino.android.data.constants

/** The privacy of a space, parsed from the backend's privacy value. */
enum class SpacePrivacy(val value: String)
{
    INVALID(""),
    PUBLIC("public"),
    PRIVATE("private"),
    SECRET("secret"),
    PAID("paid");

    companion object
    {
        /** The privacy named by [value]; an unknown or missing value gives INVALID. */
        @JvmStatic
        fun fromValue(value: String?): SpacePrivacy =
            entries.firstOrNull { it != INVALID && it.value.equals(value, ignoreCase = true) } ?: INVALID
    }
}
