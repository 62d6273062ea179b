package com.syrino.android.features.profile.screens

import decorations.DecoratedScreen

/** The decoration of the profile screens. */
class ProfileDecoratedScreen : DecoratedScreen()
