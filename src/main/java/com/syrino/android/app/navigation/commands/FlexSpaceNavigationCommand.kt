package com.syrino.android.app.navigation.commands

/** A navigation command about the network's spaces, carried out by the main tab's container. */
interface FlexSpaceNavigationCommand : NavigationCommand
