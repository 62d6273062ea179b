package com.syrino.android.features.detail.components

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.utils.sendNavigationCommand

/** The bar of a post's cheers. */
class LegacyCheerBarComponent {
    companion object {
        /** Opens the profile of [user], who cheered. */
        @JvmStatic
        fun openUserProfile(user: PersonThinData) = sendNavigationCommand(NavigateToProfile(user.id))
    }
}
