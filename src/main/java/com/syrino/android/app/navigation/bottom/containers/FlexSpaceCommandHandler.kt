package com.syrino.android.app.navigation.bottom.containers

import app.dispatch3.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.FlexSpaceNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment.Companion.launchSpace
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/**
 * Carries out a space navigation [command] in the main tab. Failures go to the command's onError,
 * or the default error dialog (see CallbackDispatcher kind 20, which also closes the loading
 * dialog the command asked for).
 */
internal fun MainContainerFragment.handleFlexSpaceCommand(command: FlexSpaceNavigationCommand)
{
    Timber.d("Handling ${command.javaClass.simpleName}")
    val onError: MNConsumer<CommandError> = CallbackDispatcher(command, 20)
    if (command.showLoading) LoadingDialog.showDark()
    when (command)
    {
        is NavigateToSpace ->
        {
            select()
            launchSpace(
                spaceId = command.spaceId,
                feature = command.feature,
                contentType = command.contentType,
                filter = command.filter,
                slug = command.slug,
                shareCode = command.shareCode,
                onSuccess = MNAction {
                    if (command.showLoading) LoadingDialog.close()
                    MNCallback.safeInvoke(command.onSuccess)
                },
                onError = onError
            )
        }

        is NavigateToFlexSpaceCollection ->
        {
            select()
            openFlexSpaceCollection(command.collectionId) {
                if (command.showLoading) LoadingDialog.close()
            }
        }

        is NavigateToSpaceManagementSettings ->
        {
            Space.getOrFetch(this, command.spaceId, null, null, { space ->
                if (command.showLoading) LoadingDialog.close()
                if (space is FlexSpace) CallbackDispatcher(command, 16).accept(space)
                else Timber.w("Space ${space.id} is not a flex space; it has no management settings")
            }, onError)
        }

        is PopToNetworkRoot ->
        {
            popToRoot()
            if (command.showLoading) LoadingDialog.close()
        }

        else ->
        {
            Timber.w("No handling for ${command.javaClass.simpleName}")
            if (command.showLoading) LoadingDialog.close()
        }
    }
}
