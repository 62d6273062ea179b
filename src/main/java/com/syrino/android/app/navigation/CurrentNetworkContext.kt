package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** A screen whose space is always the current network. */
interface CurrentNetworkContext : SpaceContext
{
    override val primarySpaceContext: OwnableSpace
        get() = Network.current()
}
