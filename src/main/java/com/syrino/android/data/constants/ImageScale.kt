package com.syrino.android.data.constants

/** How an image is fitted to the size asked of the image server; [value] is its name there. */
enum class ImageScale(val value: String)
{
    /** Fills the size, cutting off what sticks out. */
    CROP("crop"),

    /** Fits inside the size, keeping the whole image. */
    FIT("fit"),
}
