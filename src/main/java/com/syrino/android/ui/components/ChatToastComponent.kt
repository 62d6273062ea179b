package com.syrino.android.ui.components

/** The toast over a chat (a new message and the like): the app's toast component. */
typealias ChatToastComponent = ToastComponent
