package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Network

/** The network model under the name the realtime and fetch callbacks use. */
typealias NetworkImpl = Network
