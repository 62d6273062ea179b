package com.syrino.android.app.models.spaces

/** Feature flags a network can have enabled; [key] is the flag's name in the network data. */
enum class FeatureFlag(val key: String)
{
    EVENTS("events"),
    CONVERSATION_MUTING("conversation_muting"),
    LOCATION("location"),
}
