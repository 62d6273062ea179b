package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.colors.MNColor
import java.io.Serializable

/** The colours a network brands the app with. */
class SpaceTheme(val linkColor: MNColor) : Serializable
{
    /** The colour of the space's header: its link colour. */
    val headerColor: MNColor
        get() = linkColor

    /** The fill of the network's buttons: its link colour. */
    val buttonColor: MNColor
        get() = linkColor

    /** The text drawn on the network's buttons. */
    val textOnButtonColor: MNColor
        get() = MNColor.white
}
