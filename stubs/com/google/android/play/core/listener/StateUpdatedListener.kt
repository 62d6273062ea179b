// Stand-in for Play Core's StateUpdatedListener (com.google.android.play:core-common, not served to
// this build): Play's app-update library's InstallStateUpdatedListener extends it, and its update
// manager keeps such listeners.
package com.google.android.play.core.listener

/** Hears each new state of a Play service's work (e.g. an update's download). */
fun interface StateUpdatedListener<StateT> {
    fun onStateUpdate(state: StateT)
}
