package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.User

/**
 * Writes an edited text value to the profile field of [user] selected by [kind].
 */
class ProfileFieldSetter(
    val user: User,
    val kind: Int
) : (String) -> Unit {
    /**
     * Kinds 0 to 2 set the mini bio, first name and last name; any other kind sets the
     * introduction text.
     */
    override fun invoke(value: String) {
        when (kind) {
            0 -> user.miniBio = value
            1 -> user.firstName = value
            2 -> user.lastName = value
            else -> user.introductionText = value
        }
    }
}
