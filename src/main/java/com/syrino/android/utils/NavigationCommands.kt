package com.syrino.android.utils

import com.syrino.android.app.events.EventBus
import com.syrino.android.app.navigation.commands.NavigationCommand

/** Sends [command] to the navigation bus; the main screen carries it out. */
fun sendNavigationCommand(command: NavigationCommand)
{
    EventBus.navigation.send(command)
}
