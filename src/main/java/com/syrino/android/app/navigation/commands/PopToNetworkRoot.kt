package com.syrino.android.app.navigation.commands

/** Takes the main tab back to its first screen, the network's root. */
class PopToNetworkRoot : FlexSpaceNavigationCommand
