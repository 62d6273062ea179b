package com.syrino.android.features.live.models

import com.syrino.android.app.models.spaces.api.LiveSpace

/** The live spaces of the network, in the order they arrived. */
class GlobalLiveSpaces : ArrayList<LiveSpace>()
