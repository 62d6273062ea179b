package com.syrino.android.data.models.shared

import com.syrino.android.data.models.Person
import java.io.Serializable

/** An avatar image shown for someone, with the member it belongs to when there is one. */
class Avatar(
    val url: String? = null,
    val person: Person? = null,
) : Serializable
