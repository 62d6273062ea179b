package com.syrino.android.features.content.posts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.FeedCard
import timber.log.Timber

/** Keeps the content selection the app's screens act on, such as the space whose About popup is due. */
object ContentController {

    /** The About popup request made last by [selectSpaceIdForAboutPopup] and started with go(). */
    @JvmStatic
    var aboutPopupRequest: AboutPopupRequest? = null
        private set

    /** Starts a request to show the About popup of the space with [spaceId]. */
    @JvmStatic
    fun selectSpaceIdForAboutPopup(spaceId: Long): AboutPopupRequest = AboutPopupRequest(spaceId)

    /** The post opening made last by [selectPostId] and started with go(). */
    @JvmStatic
    var postRequest: PostRequest? = null
        private set

    /** Starts a request to open the post with [postId]. */
    @JvmStatic
    fun selectPostId(postId: Long): PostRequest = PostRequest(postId)

    /** Opens the post of [card] when the request goes. */
    @JvmStatic
    fun selectCard(card: FeedCard): PostRequest = PostRequest(card.id)

    /** A request to open post [postId] (for an event, at instance [instanceIndex]). */
    class PostRequest(val postId: Long) {
        var instanceIndex: String = ""
            private set

        fun withInstanceIndex(index: String): PostRequest = apply { instanceIndex = index }

        /** Whether the opener shows a spinner while the post loads. */
        var showsSpinner: Boolean = false
            private set

        fun withSpinner(show: Boolean): PostRequest = apply { showsSpinner = show }

        /** Makes this the selected request, in place of any earlier one, and opens the post. */
        fun go() {
            postRequest = this
            com.syrino.android.features.feed.screens.PostDetailFragment.create(postId).show()
        }
    }

    /** The poll card selected last by [selectCard] and started with go(). */
    @JvmStatic
    var selectedCard: PollCard? = null
        private set

    /** Starts a request to select [card] (e.g. to edit its poll). */
    @JvmStatic
    fun selectCard(card: PollCard): CardRequest = CardRequest(card)

    class CardRequest(val card: PollCard) {
        /** Makes this the selected card, in place of any earlier one. */
        fun go() {
            selectedCard = card
        }
    }

    /** Starts a request to show the About popup of the current network. */
    @JvmStatic
    fun selectNetworkInfo(): AboutPopupRequest = AboutPopupRequest(Network.current().id)

    /** Starts a request to show the About popup of [space]. */
    @JvmStatic
    fun selectSpaceForAboutPopup(space: OwnableSpace): AboutPopupRequest = AboutPopupRequest(space.id)

    /**
     * A request for a space's About popup. [onSuccess] is for when the popup's purpose (joining or
     * buying the space) is done, [onError] for when it fails.
     */
    class AboutPopupRequest(val spaceId: Long) {
        var onSuccess: MNAction? = null
            private set
        var onError: MNConsumer<CommandError>? = null
            private set

        fun withSuccessHandler(onSuccess: MNAction?): AboutPopupRequest = apply { this.onSuccess = onSuccess }

        fun withErrorHandler(onError: MNConsumer<CommandError>?): AboutPopupRequest = apply { this.onError = onError }

        /** The popup opens on the space itself, not on the plan page of its bundle. */
        var forceSkipPlanAboutPage: Boolean = false
            private set

        /** The space is shown as one product of a bundle of several. */
        var bundledProductMode: Boolean = false
            private set

        fun withForceSkipPlanAboutPage(skip: Boolean): AboutPopupRequest = apply { forceSkipPlanAboutPage = skip }

        fun withBundledProductMode(enabled: Boolean): AboutPopupRequest = apply { bundledProductMode = enabled }

        /** Makes this the selected request, in place of any earlier one, and shows the space's About page (the network's or a known flex space's). */
        fun go() {
            Timber.d("Selecting space $spaceId for its About popup")
            aboutPopupRequest = this
            if (spaceId == Network.current().id) AboutNetworkFragment().show()
            else FlexSpace.getKnown(spaceId)?.let { AboutFlexSpaceFragment.create(it).show() }
        }
    }
}
