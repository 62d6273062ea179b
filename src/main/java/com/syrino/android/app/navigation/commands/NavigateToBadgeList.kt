package com.syrino.android.app.navigation.commands

/** Opens the badges of member [personId] (the segments of custom field [badgeCustomFieldId]). */
data class NavigateToBadgeList(val personId: Long, val badgeCustomFieldId: Long) : NavigationCommand
