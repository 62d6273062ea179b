package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.CoroutineScope

/** Opens [space] (a space listed on a profile). */
class FlexSpaceCoroutine(val space: FlexSpaceMicroWithRoleData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sendNavigationCommand(NavigateToSpace(space.id))
}

/** Loads the profile again after the failed load [state]. */
class PersonStateCoroutine(val state: PersonState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = (state as PersonState.Error).errorAction()
}

/** Saves the profile being edited in [state]. */
class UserStateCoroutine(val state: UserState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = (state as UserState.Success).onSaveClick()
}

/** A choice of a member's more-options menu: "follow" or "unfollow" runs [state]'s action. */
class ListItemCollector(val state: com.syrino.android.features.profile.models.FollowButtonState, val kind: Int) :
    com.syrino.android.app.callbacks.MNConsumer<String> {
    override fun acceptThrows(value: String) {
        if (value == "follow" || value == "unfollow") state.onClick()
    }
}
