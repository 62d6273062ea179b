package com.syrino.android.app.models.spaces

/** Feature flags a network can have enabled; [key] is the flag's name in the network data. */
enum class FeatureFlag(val key: String)
{
    EVENTS("events"),

    /** New members get a welcome checklist. */
    WELCOME_CHECKLIST("welcome_checklist"),
    CONVERSATION_MUTING("conversation_muting"),
    LOCATION("location"),

    /** Members can chat privately with each other. */
    PRIVATE_CHAT("private_chat"),

    /** Each member can turn private chat off for themselves (Settings > Private chat). */
    INDIVIDUAL_PRIVATE_CHAT_CONTROL("individual_private_chat_control"),

    /** Tax is added to plan prices at checkout. */
    TAX_ENABLED("tax_enabled"),

    /** With TAX_ENABLED: plan prices already include the tax. */
    TAX_INCLUSIVE("tax_inclusive"),
}
