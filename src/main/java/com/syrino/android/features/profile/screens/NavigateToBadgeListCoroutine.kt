/*
 * Suspending action that sends a navigation command to the app-wide navigation bus, carrying the
 * person's id and the current network's badge custom field id.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import kotlinx.coroutines.CoroutineScope

/**
 * Navigates to the badge list of [person].
 */
class NavigateToBadgeListCoroutine(
    val person: Person
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Network.current() is read when the command is built, so the field id belongs to
        // whichever network is current at that moment.
        MBApplication.navigationBus.send(
        NavigateToBadgeList(
        person.id,
        Network.current().badgeCustomFieldId))
    }
}
