package com.syrino.android.ui.compose.components.badgebar

import java.io.Serializable

/** One badge in a member's badge bar: which badge it is, its name and image. */
data class BadgeBarItemModel(
    val badgeId: Long,
    val name: String = "",
    val imageUrl: String? = null,
) : Serializable
