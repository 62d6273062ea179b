package com.syrino.android.features.course.constants

/** The kinds of row in a course's table of contents. */
enum class TableOfContentItemType
{
    LESSON,
}
