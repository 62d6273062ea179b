package com.syrino.android.app.navigation.commands

/** Opens the collection [collectionId] of the network's spaces in the main tab. */
class NavigateToFlexSpaceCollection(val collectionId: Long) : FlexSpaceNavigationCommand
