package com.syrino.android.features.settings.fragments

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/** What tapping a space listed in settings does. */
object SpaceClickUtil
{
    /** Opens [space] in the main tab. */
    @JvmStatic
    fun onSpaceClick(space: OwnableSpace)
    {
        sendNavigationCommand(NavigateToSpace(space.id))
    }
}
