package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.screens.BlankFragment

/** The profile tab's container: the signed-in user's profile. */
class ProfileContainerFragment : ContainerFragment()
{
    override val initialFragment: InitialFragment = InitialFragment(
        if (User.hasCurrent()) ProfileFragment.createForUser(User.current().id) else BlankFragment(),
        false
    )
}
