package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * Opens space [spaceId] in the main tab. [onSuccess] runs once it is opened; [onError] gets a
 * failure (the default error dialog when null).
 */
class NavigateToSpace @JvmOverloads constructor(
    val spaceId: Long,
    val contentType: String? = null,
    val filter: String? = null,
    val shareCode: String? = null,
    val slug: String? = null,
    val onSuccess: MNAction? = null,
    onError: MNConsumer<CommandError>? = null,
    override val showLoading: Boolean = false,
    /** The user follows the space once it is opened. */
    val shouldFollowSpace: Boolean = false,
    /** Gets a failure when no [onError] is given. */
    onCommandFailed: MNConsumer<CommandError>? = null,
    /** The feature screen to open the space at (e.g. the network's events); its feed when null. */
    val feature: com.syrino.android.features.midetec.data.OwnableSpaceFeature? = null,
) : FlexSpaceNavigationCommand
{
    override val onError: MNConsumer<CommandError>? = onError ?: onCommandFailed
}
