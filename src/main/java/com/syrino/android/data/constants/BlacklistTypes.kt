package com.syrino.android.data.constants

/** What a blacklist (block) covers; the names are the values the backend expects. */
@Suppress("EnumEntryName")
enum class BlacklistTypes
{
    post,
    comment,
    post_and_comments,
    all,
}
