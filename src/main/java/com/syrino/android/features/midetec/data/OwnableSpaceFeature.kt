package com.syrino.android.features.midetec.data

/**
 * A feature screen an ownable space (a network or a flex space) can open: its feed, discovery,
 * events, member list or chat. [key] is the feature's key as the space's feature data names it.
 */
class OwnableSpaceFeature private constructor(val key: String) {

    /** The feature's name, its key. */
    fun name(): String = key

    override fun toString(): String = key

    companion object {
        @JvmField
        val FEED = OwnableSpaceFeature("feed")

        @JvmField
        val DISCOVERY = OwnableSpaceFeature("discovery")

        @JvmField
        val EVENTS = OwnableSpaceFeature("events")

        @JvmField
        val MEMBER_LIST = OwnableSpaceFeature("member_list")

        @JvmField
        val CHAT = OwnableSpaceFeature("chat")

        @JvmStatic
        val values: List<OwnableSpaceFeature> = listOf(FEED, DISCOVERY, EVENTS, MEMBER_LIST, CHAT)

        /** The feature with [key], or null when no screen exists for it. */
        @JvmStatic
        fun fromKey(key: String?): OwnableSpaceFeature? = values.firstOrNull { it.key == key }
    }
}
