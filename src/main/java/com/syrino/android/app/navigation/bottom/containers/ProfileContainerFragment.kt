package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.ui.screens.BlankFragment

/** The profile tab's container: the signed-in user's profile. */
class ProfileContainerFragment : ContainerFragment()
{
    override val initialFragment: InitialFragment = InitialFragment(
        if (User.hasCurrent()) YourProfileFragment() else BlankFragment(),
        false
    )
}
