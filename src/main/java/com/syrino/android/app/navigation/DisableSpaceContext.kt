package com.syrino.android.app.navigation

/** Marks a screen that belongs to no space, so the current network counts as its space. */
interface DisableSpaceContext
