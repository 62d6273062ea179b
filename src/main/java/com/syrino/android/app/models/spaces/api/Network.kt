package com.syrino.android.app.models.spaces.api

import com.syrino.android.features.welcomechecklist.data.WelcomeChecklist
import com.syrino.android.data.json.CustomFieldData
import android.graphics.Color
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FlexSpaceCollection
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.space.FlexSpaceCollectionData
import com.syrino.android.data.json.space.FlexSpaceData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SpaceData
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch3.NetworkDataConsumer
import com.syrino.android.features.midetec.api.FlexSpaceCollectionCreatedEvent
import com.syrino.android.features.midetec.api.FlexSpaceCollectionReorganizedEvent
import com.syrino.android.features.midetec.api.FlexSpaceCollectionsReorganized
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

/**
 * The network (community) the app is signed in to: its settings, feature flags, theme and
 * features. [current] is the network of the current session.
 */
class Network(data: NetworkData) : BaseOwnableSpace(), com.syrino.android.app.models.spaces.about.NetworkAboutSpace
{
    /** The network's data; replaced when the network is refreshed. */
    var data: NetworkData = data
        private set

    override val spaceData: SpaceData
        get() = data

    private var events: Event<Network>? = null

    /** Members may invite others. */
    val isInviteEnabled: Boolean
        get() = data.inviteEnabled

    /** Members earn ambassador levels by referring others. */
    val isAmbassadorProgramEnabled: Boolean
        get() = data.ambassadorProgramEnabled

    /** The ambassador level [id]; the empty level when the network has none such. */
    fun getAmbassadorLevelById(id: Long): com.syrino.android.data.json.AmbassadorLevelData =
        data.ambassadorLevels.firstOrNull { it.id == id } ?: com.syrino.android.data.json.AmbassadorLevelData()

    /** The network's events feature. */
    override val eventFeature: Event<Network>
        get() = events ?: Event(this, featureData(EVENTS_FEATURE_KEY)).also { events = it }

    @JvmName("eventFeatureOfNetwork")
    fun getEventFeature(): Event<Network> = eventFeature

    /** The network's terms of service page; null when it has none. */
    val termsOfServiceUrl: String?
        get() = data.termsOfServiceUrl?.takeIf { it.isNotBlank() }

    /** The network's single sign-on page; blank when it has none. */
    val ssoAuthenticationUrl: String
        get() = data.ssoAuthenticationUrl

    /** Whether the SSO page opens inside the app (else in the browser). */
    val ssoUseInternalBrowser: Boolean
        get() = data.ssoUseInternalBrowser

    /** The network's own terms page (set by its host), opened outside the app's pages; null when it has none. */
    val externalTermsUrl: String?
        get() = termsOfServiceUrl

    /** The network is a real one (it has an id), not [EMPTY]. */
    fun isValid(): Boolean = !isNotValid

    /** The network has its own terms page ([externalTermsUrl]). */
    fun hasExternalTerms(): Boolean = externalTermsUrl != null

    /** The title of the network's own terms page: the name its host gave it, else the network's name. */
    val externalTermsName: String
        get() = data.externalTermsName?.takeIf { it.isNotBlank() } ?: name

    /** The network's one-line description, shown under its name; blank when it has none. */
    override val subtitle: String
        get() = data.subtitle

    /** The network has profile fields that only the member and the hosts see. */
    val hasPrivateCustomFields: Boolean
        get() = data.hasPrivateCustomFields

    /** The network's privacy policy page; null when it has none. */
    val privacyPolicyUrl: String?
        get() = data.privacyPolicyUrl?.takeIf { it.isNotBlank() }

    /** The custom field whose segments are the network's badges. */
    val badgeCustomFieldId: Long
        get() = data.badgeCustomFieldId

    /** The custom profile field the network asks members for first (id 0 when it names none). */
    val primaryCustomField: CustomFieldData
        get() = data.primaryCustomField ?: CustomFieldData()

    private var checklist: WelcomeChecklist? = null

    /** Whether members are shown their welcome checklist progress. */
    val shouldShowWelcomeChecklist: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)

    /** The network's welcome checklist for new members. */
    val welcomeChecklist: WelcomeChecklist
        get() = checklist ?: WelcomeChecklist(id).also { checklist = it }

    override val theme: SpaceTheme
        get() = SpaceTheme(parseColor(data.linkColor) ?: MNColor.textPrimaryColor)

    override val isPublic: Boolean
        get() = privacy == SpacePrivacy.PUBLIC

    /** Joining the network is sold. */
    val isPaid: Boolean
        get() = privacy == SpacePrivacy.PAID

    /** The network's spaces can be discovered by people outside it. */
    val isExplorable: Boolean
        get() = data.explorable

    val canUpgradeBillingPlan: Boolean
        get() = data.canUpgradeBillingPlan

    fun isGamificationPointsEnabled(): Boolean = data.gamificationPointsEnabled

    val isStreaksEnabled: Boolean
        get() = data.streaksEnabled

    /** The gifts members can give each other; empty until they are fetched. */
    var giftDefinitions: List<Any> = emptyList()
        private set

    fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = data.featureFlags.contains(flag.key)

    /** Tells the backend the user put off the past-due reminder popup; a failure is only logged. */
    fun trackPastDueReminderPopupDismissed()
    {
        NetworkPresenter.trackPastDueReminderPopupDismissed(null, id, MNConsumer { Timber.w("Dismissal not recorded: ${it.message}") })
    }

    fun isFeatureFlagEnabled(flag: TransitionalFeatureFlag): Boolean = data.featureFlags.contains(flag.key)

    /** The network's name for [key] (e.g. "FlexSpace"); [key] itself when it has none. */
    fun getSiloName(key: String): String = silo(key, SiloData.SiloPart.SINGULAR)

    /** The network's plural name for [key]; [key] itself when it has none. */
    fun getSiloPluralName(key: String): String = silo(key, SiloData.SiloPart.PLURAL)

    /** Fetches the network again and takes the new data; [onSuccess] runs after it is taken. */
    fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getCurrentNetwork(handler, NetworkDataConsumer(this, onSuccess, 0), onError)
    }

    /** The gift definitions fetched last ([fetchGiftDefinitions]). */
    fun setGiftDefinitions(items: List<Any?>)
    {
        giftDefinitions = items.filterNotNull()
    }

    /** Emits the collections each time realtime events or a fetch for them change them. */
    val flexSpaceCollectionsFlow = MutableSharedFlow<List<FlexSpaceCollection>>(extraBufferCapacity = 8)

    /**
     * Applies a realtime change of the collections (one created, the collections or one
     * collection's spaces put in a new order, unplaced ones last); false for any other [event].
     */
    fun applyCollectionEvent(event: Any): Boolean
    {
        fun <T> List<T>.placed(positions: Map<Long, Double>, id: (T) -> Long) = sortedBy { positions[id(it)] ?: Double.MAX_VALUE }
        flexSpaceCollections = when (event)
        {
            is FlexSpaceCollectionCreatedEvent -> flexSpaceCollections.filter { it.id != event.collection.id } + event.collection
            is FlexSpaceCollectionsReorganized -> flexSpaceCollections.placed(event.positions) { it.id }
            is FlexSpaceCollectionReorganizedEvent -> flexSpaceCollections.map { collection ->
                if (collection.id != event.collectionId) collection
                else FlexSpaceCollection(collection.data.apply { spaces = ArrayList(spaces.placed(event.positionMap) { it.id }) })
            }
            else -> return false
        }
        return true
    }

    /** Puts [flexSpace]'s new data in place of that space's old data in the collections. */
    fun updateFlexSpace(flexSpace: FlexSpaceData)
    {
        flexSpaceCollections = flexSpaceCollections.map { collection ->
            FlexSpaceCollection(collection.data.apply { spaces = ArrayList(spaces.map { if (it.id == flexSpace.id) flexSpace else it }) })
        }
    }

    /** The collections the network groups its flex spaces in; empty until they are fetched. */
    var flexSpaceCollections: List<FlexSpaceCollection> = emptyList()
        private set

    /** The name of collection [collectionId]; empty when it is not known. */
    fun getFlexSpaceCollectionName(collectionId: Long): String =
        flexSpaceCollections.firstOrNull { it.id == collectionId }?.name.orEmpty()

    /**
     * Fetches the collections the network groups its flex spaces in; [onSuccess] runs once they
     * are kept in [flexSpaceCollections].
     */
    fun fetchFlexSpaceCollections(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getFlexSpaceCollections(
            handler,
            id,
            MNConsumer<ArrayList<FlexSpaceCollectionData>> { fetched ->
                flexSpaceCollections = fetched.map { FlexSpaceCollection(it) }
                Timber.d("Fetched ${flexSpaceCollections.size} collections of Network $id")
                onSuccess.run()
            },
            onError
        )
    }

    /** Opens the network's own feed in the main tab. */
    override fun openSpace(
        feature: OwnableSpaceFeature?,
        feedQuery: SpaceFeedQuery?,
        memberListType: SpaceMembersFragment.MemberListType?,
    )
    {
        val container = FragmentNavigator.mainFragment?.mainContainer
        if (container == null || !container.isAdded)
        {
            Timber.w("Cannot open Network $id: the main screen is not showing")
            return
        }
        container.select()
        container.showFragment(container.globalFeed)
    }

    /** The network's id as the backend's network commands name it. */
    val networkId: Long
        get() = id

    /** The features the network has set up (feed, events, member list...). */
    val features: List<Feature>
        get() = data.features.map { Feature(it) }

    /** The network has the feature screen [type] turned on. */
    fun isFeatureEnabled(type: OwnableSpaceFeature?): Boolean =
        type != null && features.any { it.isEnabled && it.toOwnableSpaceFeature() == type }

    /** Fetches the gifts members can give each other with their points. */
    fun fetchGiftDefinitions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getGiftDefinitions(handler, id, NetworkDataConsumer(this, onSuccess, 1), onError)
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

        /**
         * The network known before a user session exists (see [AppSession.intermediateNetwork]);
         * when there is none, the current network if [fallbackToCurrent], else a failure.
         */
        @JvmStatic
        @JvmOverloads
        fun intermediate(fallbackToCurrent: Boolean = false): Network =
            AppSession.intermediateNetwork
                ?: if (fallbackToCurrent) current() else throw IllegalStateException("There is no intermediate network")

        @JvmStatic
        fun hasIntermediate(): Boolean = AppSession.intermediateNetwork != null

        /** Sets (or with null, clears) the current network; the session layer calls this. */
        @JvmStatic
        fun setCurrent(network: Network?)
        {
            currentNetwork = network
        }

        @JvmStatic
        fun from(data: NetworkData): Network = Network(data)

        /** Takes the fetched [data] as [network]'s, then runs [action]. */
        @JvmStatic
        fun onNetworkFetched(network: Network, action: MNAction, data: NetworkData)
        {
            Timber.d("Refreshed Network: ${data.name} (${data.id})")
            network.data = data
            network.events = null
            action.run()
        }

        /** A network with no data, for screens shown before any network is known. */
        @JvmField
        val EMPTY: Network = Network(NetworkData())

        private fun parseColor(value: String?): MNColor? =
            value?.takeIf { it.isNotBlank() }
                ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                ?.let { MNColor(it) }
    }
}
