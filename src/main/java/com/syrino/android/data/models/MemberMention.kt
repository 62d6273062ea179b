package com.syrino.android.data.models

import java.io.Serializable

/** A member suggested for a mention while writing. */
class MemberMention(val id: Long, val name: String) : Serializable
