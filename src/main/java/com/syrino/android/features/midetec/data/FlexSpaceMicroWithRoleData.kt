package com.syrino.android.features.midetec.data

import java.io.Serializable

/** A space in short with the member's role in it (e.g. on a profile's list of spaces). */
class FlexSpaceMicroWithRoleData(val id: Long = 0, val name: String = "", val role: String = "") : Serializable
