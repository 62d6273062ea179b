package com.syrino.android.data.json.space

import com.syrino.android.data.json.SiloData
import java.io.Serializable

/** One feature of a space (chat, events, course...) as the backend sends it. */
class FeatureData : Serializable
{
    /** Which feature, e.g. "chat", "events" or "course". */
    var key: String = ""

    /** The name the space gives the feature. */
    var name: String = ""

    var enabled: Boolean = false

    /** Names the feature gives to its kinds of content, e.g. per post prompt type. */
    var silos: ArrayList<SiloData> = arrayListOf()

    /** The filters a feed feature offers. */
    var filters: ArrayList<com.syrino.android.features.feed.data.FeedQueryEntryData> = arrayListOf()

    /** The sorts a feed feature offers. */
    var sorts: ArrayList<com.syrino.android.features.feed.data.FeedQueryEntryData> = arrayListOf()
}
