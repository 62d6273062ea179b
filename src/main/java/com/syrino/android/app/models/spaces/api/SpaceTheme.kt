package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.models.colors.MNColor
import java.io.Serializable

/** The colours a network brands the app with. */
class SpaceTheme(val linkColor: MNColor) : Serializable
