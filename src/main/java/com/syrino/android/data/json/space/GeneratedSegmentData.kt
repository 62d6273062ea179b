package com.syrino.android.data.json.space

import com.syrino.android.data.json.MemberData
import java.io.Serializable

/** A group of members the backend put together (e.g. by a shared interest). */
class GeneratedSegmentData : Serializable
{
    var members: List<MemberData> = emptyList()
}
