package com.syrino.android.app.navigation.commands

import com.syrino.android.features.profile.constants.ProfileScrollTarget

/** Opens the profile of member [userId] (the current user's when null). */
data class NavigateToProfile @JvmOverloads constructor(
    val userId: Long? = null,
    val scrollTarget: ProfileScrollTarget? = null,
    val forceFullProfile: Boolean = false,
) : NavigationCommand
