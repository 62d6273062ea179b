package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.BaseOwnableSpace
import com.syrino.android.data.json.space.SpaceData

/** The backstage space of a live stream, where hosts and speakers wait before going live. */
class GreenRoom(override val spaceData: SpaceData) : BaseOwnableSpace()
