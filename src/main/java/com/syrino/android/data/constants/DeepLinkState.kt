package com.syrino.android.data.constants

/** The state of deep link handling kept by DeepLinkManager. */
enum class DeepLinkState
{
    /** No deep link work is in progress, so a new link can be handled. */
    READY,

    /** A deep link is being handled; another one waits. */
    HANDLING,

    /** Deep links are not handled for now (e.g. while signing in). */
    BLOCKED,
}
