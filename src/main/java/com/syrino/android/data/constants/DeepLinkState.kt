package com.syrino.android.data.constants

/** The state of deep link handling kept by DeepLinkManager. */
enum class DeepLinkState
{
    /** No deep link work is in progress, so a new link can be handled. */
    READY,
}
