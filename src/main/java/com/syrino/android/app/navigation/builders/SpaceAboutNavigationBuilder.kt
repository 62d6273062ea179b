package com.syrino.android.app.navigation.builders

import com.syrino.android.app.models.spaces.api.Space
import java.io.Serializable

/** Opens a space's About page; keeps the space once it is loaded. */
class SpaceAboutNavigationBuilder : Serializable
{
    /** The loaded space; null until loaded. */
    var fetchedSpace: Space? = null
}
