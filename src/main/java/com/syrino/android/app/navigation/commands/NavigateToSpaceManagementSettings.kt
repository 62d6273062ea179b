package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Opens the management settings of flex space [spaceId]. [onSuccess] runs once they are shown;
 * [onError] gets a failure (the default error dialog when null).
 */
class NavigateToSpaceManagementSettings @JvmOverloads constructor(
    val spaceId: Long,
    val onSuccess: MNAction = MNAction { },
    override val onError: MNConsumer<CommandError>? = null,
    override val showLoading: Boolean = false,
) : FlexSpaceNavigationCommand
