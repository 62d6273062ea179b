package com.syrino.android.data.json.space

/** A flex space (a space inside a network: group, course...) as the backend sends it. */
class FlexSpaceData : SpaceData()
