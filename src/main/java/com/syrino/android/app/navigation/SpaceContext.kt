package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** A screen that belongs to a space; analytics and space-scoped actions ask it which one. */
interface SpaceContext
{
    /** The space this screen shows; the current network unless the screen says otherwise. */
    val primarySpaceContext: OwnableSpace
        get() = Network.current()

    companion object
    {
        /**
         * The space of the screen in front, dialogs aside. A screen that is no [SpaceContext], or
         * that is a [DisableSpaceContext], gives the current network.
         */
        @JvmStatic
        fun getPrimaryNonDialogSpace(): OwnableSpace
        {
            val fragment = FragmentNavigator.getCurrentFragmentNonDialog()
            return if (fragment is SpaceContext && fragment !is DisableSpaceContext) fragment.primarySpaceContext
                   else Network.current()
        }
    }
}
