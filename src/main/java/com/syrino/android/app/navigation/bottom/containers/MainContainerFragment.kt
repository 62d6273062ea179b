/*
 * Hosts the feed bottom tab. It starts on a spinner placeholder, makes sure the network's flex
 * space collections are loaded, and opens the first space the user belongs to or the first
 * collection visible to members. After that it runs the post-start popups in order: the past-due
 * reminder, the migration authorization popup when it applies, and then the greeting. Companion
 * helpers load collections on demand, route a space id either to a network feature or to a fetched
 * space, and choose at most one greeting. While the view exists, flex space navigation commands
 * from the navigation bus are collected and handled.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.FlexSpaceNavigationCommand
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

@NavigationType(FeedNavigation::class)
class MainContainerFragment : ContainerFragment() {

    /**
     * Holds the navigation bus collector. It is set in onViewCreated and cancelled and cleared in
     * onDestroyView, so a recreated view does not add a second collector alongside the first.
     */
    private var collectionJob: Job? = null

    /**
     * The spinner stays until collections are loaded and a space or collection is opened. If the
     * fetch fails, the opening runs on the collections cached; with none, the no-spaces label shows.
     */
    override val initialFragment: InitialFragment = InitialFragment(
        PlaceholderFragment.createWithSpinner {
            // Both callbacks pass DeepLinkResult.success(), so the start-up path always counts as
            // a success and the greeting is allowed after the first destination opens.
            ensureFlexSpaceCollections(
                null,
                { openFirstAvailableSpace { handlePostInitialDestinationFlows(DeepLinkResult.success()) } },
                { openFirstAvailableSpace { handlePostInitialDestinationFlows(DeepLinkResult.success()) } }
            )
        },
        true
    )

    /**
     * Navigation compares the current child against this instance by identity (!==). Keeping a
     * single instance per container lets a repeated Discovery or Feed request see that the feed is
     * already showing instead of pushing a new one.
     */
    val globalFeed: GlobalFeedFragment =
        (initialFragment.fragment as? GlobalFeedFragment)
            ?: GlobalFeedFragment.create()

    companion object {
        // Fetches only when the cached list is empty. A non-empty list is used as is with no
        // refresh, and onSuccess then runs synchronously. onError can only fire through the fetch.
        fun ensureFlexSpaceCollections(
            subscriptionHandler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>,
        ) {
            val network = Network.current()
            if (network.flexSpaceCollections.isEmpty()) {
                network.fetchFlexSpaceCollections(
                    subscriptionHandler,
                    {
                        onSuccess.run()
                    },
                    onError
                )
            } else {
                onSuccess.run()
            }
        }

        // Returns true when a popup is shown or scheduled, and false otherwise. The two referral
        // popups are checked before the blockers, so they appear even while a fullscreen dialog,
        // onboarding or a deep link is active. A pending greeting is checked only after every
        // blocker has passed.
        fun showGreetingPopup(): Boolean {
            if (!User.hasCurrent()) {
                Timber.d("Can't open greeting popup without the current user.")
                return false
            }

            val currentUser = User.current()
            if (currentUser.isNewUser && currentUser.referredBy.isNotEmpty()) {
                WelcomeFragment
                    .create()
                    .show()
                return true
            } else if (currentUser.referredMemberJoined != null) {
                // The non-null assertion relies on the null check in the branch condition. The
                // property is read a second time here.
                ReferredUserJoinedFragment.create(currentUser.referredMemberJoined!!).show()
                return true
            } else if (FullScreenContainerDialog.isShowing()) {
                Timber.d("Can't open greeting popup while the fullscreen dialog is showing.")
            } else if (ExternalOnboarding.isActive()) {
                Timber.d("Can't open greeting popup while onboarding is active.")
            } else if (DeepLinkManager.isBlocked()) {
                Timber.d("DeepLink manager is blocked. Cannot schedule another deeplink.")
            } else if (DeepLinkManager.isCoolDownActive()) {
                Timber.d("Can't open greeting popup because deeplink was executed very recently.")
            } else if (currentUser.hasPendingGreeting()) {
                // Returns true as soon as the delayed welcome is scheduled, before it has actually
                // been displayed.
                AppUtil.runAfterDelay(
                    currentUser.greetingPopupDelay,
                    currentUser::displayWelcome
                )
                return true
            }
            return false
        }

        // Declared as an extension on MainContainerFragment inside the companion, so callers need
        // a container receiver. When spaceId equals the current network's id, the request goes to
        // navigateToNetworkFeature and onError is never invoked. Any other id is resolved through
        // Space.getOrFetch using shareCode and slug.
        fun MainContainerFragment.launchSpace(
            spaceId: Long,
            feature: OwnableSpaceFeature? = null,
            contentType: String? = null,
            filter: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            itemId: Long? = null,
            itemVersion: Long? = null,
            slug: String? = null,
            shareCode: String? = null,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>,
        ) {
            Timber.d("Launching Space %s...", spaceId)
            if (spaceId == Network.current().id) {
                navigateToNetworkFeature(
                    type = feature,
                    contentType = contentType,
                    filter = filter,
                    memberListType = memberListType,
                    callback = onSuccess
                )
            } else {
                // onSuccess runs before the space is opened, so a caller's follow-up, such as the
                // post-start popups, is queued ahead of the space's own navigation.
                Space.getOrFetch(
                    this,
                    spaceId,
                    shareCode,
                    slug,
                    { space ->
                        onSuccess.run()
                        if (space.isOwnableSpace) {
                            val ownableSpace = space as OwnableSpace
                            val feedQuery = SpaceFeedQuery.forSpace(ownableSpace)
                            // A content type replaces all existing filters and any custom sort. A
                            // query filter is added afterwards without clearing anything. For
                            // example, contentType "a" with filter "b" gives the content type
                            // filter for "a" plus query filter "b", while filter "b" alone is
                            // appended to whatever filters the space feed already had.
                            if (!contentType.isNullOrEmpty()) {
                                feedQuery.filter.clearFilters()
                                feedQuery.filter.clearCustomSort()
                                feedQuery.filter
                                    .addFilterFromContentType(ownableSpace, contentType)
                            }

                            if (!filter.isNullOrEmpty()) {
                                feedQuery.filter.addQueryFilter(filter)
                            }
                            ownableSpace.space.openSpace(
                                feature = feature,
                                feedQuery = feedQuery,
                                memberListType = memberListType,
                            )
                        } else {
                            // Spaces that are not ownable are opened directly, and feature,
                            // contentType, filter and memberListType do not apply to them.
                            space.open()
                        }
                    },
                    { error -> onError.accept(error) }
                )
            }
        }

        // Resets filters and custom sort even when contentType is null, so opening the network
        // feed without a content type clears earlier filtering. The feed is then marked stale so
        // it reloads with the new query.
        private fun applyContentTypeFilter(space: OwnableSpace, contentType: String?) {
            val feed = Feed.getOrCreateFeedInstanceForSpace(space)
            val query = feed.query as SpaceFeedQuery
            query.filter.clearFilters()
            query.filter.clearCustomSort()
            if (contentType != null) {
                query.filter.addFilterFromContentType(space, contentType)
            }
            feed.signalCollectionStale()
        }

    }

    /**
     * The reminder is posted to the view's queue and is skipped if there is no view.
     */
    private fun handlePostInitialDestinationFlows(result: DeepLinkResult) {
        // A member whose subscription payment failed is reminded once the first space has opened, above it.
        if (User.current().shouldShowPastDueReminderPopup()) view?.post { PastDuePopup.create()?.show() }
        // A greeting is allowed after success or after error code 110. Any other failure
        // suppresses it.
        val showGreeting = result.isSuccess || result.errorCode == 110
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_ACKNOWLEDGMENT)
            && User.current().hasPendingImportedSubscriptions
            && !FragmentNavigator.isShowingFragment(MigrationAuthorizationPopup::class.java)
        ) {
            // Greet only after the migration popup has been handled
            FragmentNavigator.showFragment(MigrationAuthorizationPopup.create()) {
                refreshUserAndGreet(showGreeting)
            }
        } else {
            refreshUserAndGreet(showGreeting)
        }
    }

    /**
     * FLEX_SPACE conversations use the conversation id as the space id and open that space on its
     * chat feature. Types other than FLEX_SPACE and PRIVATE report a generic error through
     * onError.
     */
    private fun launchConversation(
        conversation: Conversation,
        flag: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        when (conversation.type) {
            ConversationType.FLEX_SPACE -> {
                launchSpace(
                    spaceId = conversation.id,
                    feature = OwnableSpaceFeature.CHAT,
                    onSuccess = onSuccess,
                    onError = onError
                )
            }

            ConversationType.PRIVATE -> Unit

            else -> {
                Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                onError.accept(CommandError.genericError())
            }
        }
    }

    /**
     * Looks up the network feature that maps to type. If none matches, including when type is
     * null, or if the feature is disabled, it only logs. Otherwise shouldLaunch decides between
     * launch and onAlreadyShowing, and onAlreadyShowing receives the current child when there is
     * one. No path here runs a completion callback, so callers must run their own.
     */
    fun launchFeatureIfNotCurrent(
        network: Network,
        type: OwnableSpaceFeature?,
        shouldLaunch: () -> Boolean,
        launch: () -> Unit,
        onAlreadyShowing: (MBFragment) -> Unit
    ) {
        val feature = network.features.firstOrNull { it.toOwnableSpaceFeature() == type }
        if (feature?.toOwnableSpaceFeature() == null) {
            Timber.e("Attempting to launch main container with a null `feature`")
        } else if (!network.isFeatureEnabled(type)) {
            Timber.w(
                "Can't show feature '$type', it's not enabled in the Space '${network.name}'! Enabled features: " +
                    network.features.joinToString { it.toOwnableSpaceFeature().toString() }
            )
        } else if (shouldLaunch()) {
            Timber.d("Showing $type for Current Network")
            launch()
        } else {
            Timber.d("Not launching $type for Space '${network.name}', it's the current Fragment")
            getCurrentChildFragment()?.let(onAlreadyShowing)
        }
    }

    /**
     * The callback also runs on error, so the post-start flow continues even if the chosen space
     * fails to load. Only the first joined space found is launched.
     */
    fun openFirstAvailableSpace(callback: MNAction) {
        val flexSpaceCollections = Network.current().flexSpaceCollections

        // Prefer the first space the user is a member of
        for (collection in flexSpaceCollections) {
            if (collection.userHasJoinedAnySpace) {
                for (flexSpace in collection.mideTec) {
                    if (flexSpace.isMember) {
                        launchSpace(
                            spaceId = flexSpace.id,
                            onSuccess = callback,
                            onError = { callback.run() }
                        )
                        return
                    }
                }
            }
        }

        // Otherwise fall back to the first collection visible to members
        for (collection in flexSpaceCollections) {
            if (collection.isVisibleToMembers) {
                openFlexSpaceCollection(collection.id, callback)
                return
            }
        }

        // With no joined space and no member-visible collection, a label replaces the placeholder
        // and the callback still runs.
        showFragment(PlaceholderFragment.createWithLabel(getString(R.string.there_are_no_mightyspaces)))
        callback.run()
    }

    /**
     * The callback runs right after the fragment is shown and does not wait for the collection to
     * load.
     */
    fun openFlexSpaceCollection(collectionId: Long, callback: MNAction) {
        showFragment(
            FlexSpaceCollectionFragment
                .createForCollection(collectionId)
        )
        callback.run()
    }

    /**
     * onFinished runs once a space or collection has been opened, or if loading collections fails.
     */
    fun loadSubscribedBundle(
        handler: SubscriptionHandler?,
        showGreeting: Boolean,
        onFinished: MNAction,
    ) {
        val onLoadError = MNConsumer<CommandError> { onFinished.run() }

        val network = Network.current()

        // The greeting check starts right after the collection load is started and does not wait
        // for a space to open.
        val executeSubscribedBundle = {
            ensureFlexSpaceCollections(handler, { openFirstAvailableSpace(onFinished) }, onLoadError)
            refreshUserAndGreet(showGreeting)
        }

        // -1 means there is no subscribed bundle. Only new users who have one fetch the bundle
        // first.
        val subscribedBundleId = User.current().anySubscribedBundleId
        val currentUser = User.current()
        if (currentUser.isNewUser && subscribedBundleId != -1L) {
            // Both outcomes continue the same way, so a failed bundle fetch does not block opening
            // a space or the greeting.
            NetworkPresenter.getBundle(
                MBApplication.getMainActivity(),
                network.networkId,
                subscribedBundleId,
                onSuccess = { executeSubscribedBundle() },
                onError = { executeSubscribedBundle() }
            )
            return
        }
        executeSubscribedBundle()
    }

    /**
     * Every branch runs the callback after launchFeatureIfNotCurrent, whether or not anything was
     * launched. EVENTS uses shouldLaunch = { true }, so it never takes the already-showing path.
     */
    private fun navigateToNetworkFeature(
        type: OwnableSpaceFeature?,
        contentType: String? = null,
        filter: String? = null,
        memberListType: SpaceMembersFragment.MemberListType? = null,
        callback: MNAction
    ) {
        when (type) {
            OwnableSpaceFeature.DISCOVERY -> {
                launchFeatureIfNotCurrent(
                    Network.current(),
                    type,
                    shouldLaunch = { getCurrentChildFragment() !== globalFeed },
                    launch = { showFragment(globalFeed) },
                    onAlreadyShowing = {}
                )
                callback.run()
            }

            OwnableSpaceFeature.EVENTS -> {
                launchFeatureIfNotCurrent(
                    Network.current(),
                    type,
                    shouldLaunch = { true },
                    launch = { navigateToEvents(filter) },
                    onAlreadyShowing = {}
                )
                callback.run()
            }

            OwnableSpaceFeature.MEMBER_LIST -> {
                launchFeatureIfNotCurrent(
                    Network.current(),
                    type,
                    shouldLaunch = { getCurrentChildFragment() !is SpaceMembersFragment },
                    launch = { navigateToSpaceMemberList(memberListType) },
                    onAlreadyShowing = {}
                )
                callback.run()
            }

            else -> {
                // This branch handles FEED, null and any unlisted feature, and all of them end on
                // the global feed. Only values other than FEED are logged as errors.
                if (type != OwnableSpaceFeature.FEED) {
                    Timber.e("Can't navigate to Network's feature '$type'")
                }
                applyContentTypeFilter(Network.current(), contentType)
                launchFeatureIfNotCurrent(
                    network = Network.current(),
                    type = type,
                    shouldLaunch = { getCurrentChildFragment() !== globalFeed },
                    launch = { showFragment(globalFeed) },
                    onAlreadyShowing = {}
                )
                callback.run()
            }
        }
    }

    //region Lifecycle
    override fun onDestroyView() {
        // The collector is tied to the fragment's lifecycleScope, which outlives the view, so it
        // has to be cancelled here by hand.
        this.collectionJob?.cancel()
        this.collectionJob = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only FlexSpaceNavigationCommand events reach handleFlexSpaceCommand. Other bus events
        // are dropped by filterIsInstance.
        this.collectionJob = navigationBus
            .subscribe()
            .filterIsInstance<FlexSpaceNavigationCommand>()
            .onEach { command -> handleFlexSpaceCommand(command) }
            .launchIn(lifecycleScope)
    }
    //endregion Lifecycle

    fun refreshUserAndGreet(doGreet: Boolean) {
        // Nothing happens without a main fragment or when doGreet is false.
        if (FragmentNavigator.mainFragment == null) return
        if (doGreet.not()) return

        val onGreetingChecked = MNConsumer<Boolean> { }
        val currentUser = User.current()

        // The property is read again because a property read cannot be smart-cast to non-null from
        // the earlier check.
        val mainFragment = FragmentNavigator.mainFragment
        // Once the main fragment has resumed, the user is refreshed first, and the greeting is
        // checked on both the success and failure callbacks. Before that, the greeting is checked
        // right away using the cached user data.
        if (mainFragment != null && mainFragment.hasResumedOnce) {
            currentUser.refresh(
                MBApplication.getMainActivity(),
                { onGreetingChecked.accept(showGreetingPopup()) }
            ) {
                onGreetingChecked.accept(showGreetingPopup())
            }
        } else {
            onGreetingChecked.accept(showGreetingPopup())
        }
    }
}
