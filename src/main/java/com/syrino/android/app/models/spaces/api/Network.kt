package com.syrino.android.app.models.spaces.api

import android.graphics.Color
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SpaceData
import com.syrino.android.data.repositories.unavailableCommand
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The network (community) the app is signed in to: its settings, feature flags, theme and
 * features. [current] is the network of the current session.
 */
class Network(data: NetworkData) : BaseOwnableSpace()
{
    /** The network's data; replaced when the network is refreshed. */
    var data: NetworkData = data
        private set

    override val spaceData: SpaceData
        get() = data

    private var events: Event<Network>? = null

    /** The network's events feature. */
    @get:JvmName("eventFeature")
    val eventFeature: Event<Network>
        get() = events ?: Event(this, featureData(EVENTS_FEATURE_KEY)).also { events = it }

    fun getEventFeature(): Event<Network> = eventFeature

    val theme: SpaceTheme
        get() = SpaceTheme(parseColor(data.linkColor) ?: MNColor.textPrimaryColor)

    /** The avatar image meant for light backgrounds. */
    val lightAvatarUrl: String?
        get() = data.lightAvatarUrl

    val isPublic: Boolean
        get() = privacy == SpacePrivacy.PUBLIC

    /** The network's spaces can be discovered by people outside it. */
    val isExplorable: Boolean
        get() = data.explorable

    val canUpgradeBillingPlan: Boolean
        get() = data.canUpgradeBillingPlan

    fun isGamificationPointsEnabled(): Boolean = data.gamificationPointsEnabled

    fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = data.featureFlags.contains(flag.key)

    fun isFeatureFlagEnabled(flag: TransitionalFeatureFlag): Boolean = data.featureFlags.contains(flag.key)

    /** The network's name for [key] (e.g. "FlexSpace"); [key] itself when it has none. */
    fun getSiloName(key: String): String = silo(key, SiloData.SiloPart.SINGULAR)

    /** The network's plural name for [key]; [key] itself when it has none. */
    fun getSiloPluralName(key: String): String = silo(key, SiloData.SiloPart.PLURAL)

    /** Fetches the network again and takes the new data; [onSuccess] runs after it is taken. */
    fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getCurrentNetwork(
            handler,
            MNConsumer<NetworkData> { fetched ->
                Timber.d("Refreshed Network: ${fetched.name} (${fetched.id})")
                data = fetched
                events = null
                onSuccess.run()
            },
            onError
        )
    }

    /** Fetches the collections the network groups its flex spaces in. */
    fun fetchFlexSpaceCollections(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        onError.accept(unavailableCommand("getFlexSpaceCollections[network_id=$id]"))
    }

    /** Fetches the gifts members can give each other with their points. */
    fun fetchGiftDefinitions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        onError.accept(unavailableCommand("getGiftDefinitions[network_id=$id]"))
    }

    companion object
    {
        private const val EVENTS_FEATURE_KEY = "events"

        private var currentNetwork: Network? = null

        /** The network of the current session; fails when there is none (check [hasCurrent]). */
        @JvmStatic
        fun current(): Network = currentNetwork ?: throw IllegalStateException("There is no current network")

        @JvmStatic
        fun hasCurrent(): Boolean = currentNetwork != null

        /** Sets (or with null, clears) the current network; the session layer calls this. */
        @JvmStatic
        fun setCurrent(network: Network?)
        {
            currentNetwork = network
        }

        @JvmStatic
        fun from(data: NetworkData): Network = Network(data)

        private fun parseColor(value: String?): MNColor? =
            value?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?.let { MNColor(it) }
    }
}
