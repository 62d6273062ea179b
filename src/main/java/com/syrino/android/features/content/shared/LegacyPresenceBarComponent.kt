package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer

/** The bar of members present; a tap on one of its items goes to [itemClickConsumer]. */
class LegacyPresenceBarComponent {

    /** Gets the bar when an item is tapped; null for none. */
    var itemClickConsumer: MNConsumer<LegacyPresenceBarComponent>? = null

    /** The adapter of the bar's items. */
    class PresenceBarAdapter(val component: LegacyPresenceBarComponent)
}
