package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/** Anything that is a space: the network itself, or a space inside it. */
interface Space : Serializable
{
    val id: Long

    val name: String

    /** The kind of space, e.g. "network" or "flex_space". */
    val type: String

    /** The space is no real space (e.g. a screen has none), so it has no id. */
    val isNotValid: Boolean
        get() = id <= 0L

    /** The space can be joined and opened as a space of its own (see [OwnableSpace]). */
    val isOwnableSpace: Boolean
        get() = this is OwnableSpace

    /** Opens the space's screen. */
    fun open()
    {
        (this as? OwnableSpace)?.openSpace() ?: Timber.w("Space $id ($type) has no screen to open")
    }

    /** Passed to screens that look spaces up, as the entry point to them. */
    companion object
    {
        /**
         * Gives [onSuccess] the space [spaceId]: the current network, a flex space already
         * known, or else one fetched from the backend ([shareCode] and [slug] open a space the
         * user was invited to or linked to). [onError] gets a failed fetch.
         */
        @JvmStatic
        fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            shareCode: String?,
            slug: String?,
            onSuccess: MNConsumer<Space>,
            onError: MNConsumer<CommandError>,
        )
        {
            if (Network.hasCurrent() && Network.current().id == spaceId)
            {
                onSuccess.accept(Network.current())
                return
            }
            val known = FlexSpace.getKnown(spaceId)
            if (known != null)
            {
                onSuccess.accept(known)
                return
            }
            NetworkPresenter.getFlexSpace(
                handler,
                spaceId,
                shareCode,
                slug,
                MNConsumer<FlexSpaceData> { data -> onSuccess.accept(FlexSpace.from(data)) },
                onError
            )
        }
    }
}
