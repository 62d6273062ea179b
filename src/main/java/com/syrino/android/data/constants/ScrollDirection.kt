package com.syrino.android.data.constants

/** Directions of a scroll gesture, as the view callbacks report them. */
object ScrollDirection
{
    const val NONE = 0
    const val UP = 1
    const val DOWN = 2
    const val LEFT = 3
    const val RIGHT = 4

    @JvmStatic
    fun isHorizontal(direction: Int): Boolean = direction == LEFT || direction == RIGHT

    @JvmStatic
    fun isVertical(direction: Int): Boolean = direction == UP || direction == DOWN
}
