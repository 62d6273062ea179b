package com.syrino.android.data.constants

/** Width-to-height ratios of images and videos; [ratio] is the width divided by the height. */
enum class AspectRatio(val ratio: Float)
{
    SQUARE(1f),
    STANDARD(4f / 3f),
    WIDE(16f / 9f),
    ULTRA_WIDE(21f / 9f),
    HD(16f / 9f),
}
