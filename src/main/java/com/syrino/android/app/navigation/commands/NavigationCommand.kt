package com.syrino.android.app.navigation.commands

import java.io.Serializable

/** A request to navigate somewhere, sent with sendNavigationCommand to whichever screen handles it. */
interface NavigationCommand : Serializable
