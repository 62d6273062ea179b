package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Space
import androidx.fragment.app.Fragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** A screen that belongs to a space; analytics and space-scoped actions ask it which one. */
interface SpaceContext
{
    /** The space this screen shows; the current network unless the screen says otherwise. */
    val primarySpaceContext: OwnableSpace
        get() = Network.current()

    /** A second space the screen is about (e.g. a space inside the network); null when there is none. */
    val secondarySpaceContext: Space?
        get() = null

    companion object
    {
        /** The space of [fragment]: its own when it is a [SpaceContext] (not disabled), else the current network. */
        @JvmStatic
        fun getPrimarySpace(fragment: Fragment): OwnableSpace =
            if (fragment is SpaceContext && fragment !is DisableSpaceContext) fragment.primarySpaceContext
            else Network.current()

        /** The second space of [fragment]; an invalid space (see Space.isNotValid) when it has none. */
        @JvmStatic
        fun getSecondarySpace(fragment: Fragment): Space =
            (fragment as? SpaceContext)?.takeIf { fragment !is DisableSpaceContext }?.secondarySpaceContext ?: NoSpace

        /** The space of a screen that has none. */
        private object NoSpace : Space
        {
            private fun readResolve(): Any = NoSpace
            override val id: Long = -1L
            override val name: String = ""
            override val type: String = ""
        }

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
