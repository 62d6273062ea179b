package com.syrino.android.features.feed.shared

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.feed.screens.EventPageFragment
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.HtmlBlocksModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.ui.utils.DialogUtil

/** Which component shows each kind of feed card. */
object FeedBinder
{
    @JvmStatic
    fun registerAllBinders(host: FeedHost, binders: MutableMap<Class<*>, (Any) -> BaseComponent<*, *>>)
    {
        binders[EventCard::class.java] = { card ->
            EventComposite(EventCompositeModel(card as EventCard, host, false)).apply {
                // A tap on the card's title opens the event's page.
                postCardClickListener = MNConsumer { FragmentNavigator.showFragment(EventPageFragment.create(card)) }
            }
        }
        binders[PostCard::class.java] = { PostComposite(PostCompositeModel(it as PostCard, host)) }
        binders[PollCard::class.java] = { card -> PostComposite(PostCompositeModel(card as PollCard, host)).apply { poll = PollComposite().also { it.card = card } } }
        binders[ProfilePromptSetCard::class.java] = { ProfilePromptSetContainerComponent(ProfilePromptSetContainerModel(host, it as ProfilePromptSetCard)) }
        binders[FaceExplorerCard::class.java] = { FaceExplorerComponent(it as FaceExplorerCard) }
    }
}

class PostCompositeModel(card: PostCard, host: FeedHost, isDetailMode: Boolean = false) : PostCardCompositeModel<PostCompositeModel, PostCard>(card, host, isDetailMode)

/** The feed context of a space's feed, as the post menus are told it. */
const val FEED_CONTEXT_SPACE = 1

/** A plain post's card (or, in detail mode, the top of its page): its kind, author, title, text (HTML with its lists), space and "more" menu. */
class PostComposite(model: PostCompositeModel) : PostCardComposite<PostComposite, PostCompositeModel, PostCard>(model)
{
    private val title = LegacyTextComponent(LegacyTextModel().setStyle(LegacyTextStyle.TEXT_STYLE_2_BOLD))
    private val text = HtmlBlocksComponent(HtmlBlocksModel())
    /** A poll post's choices or results, under its text. */
    var poll: PollComposite? = null

    override fun onSetupComponents()
    {
        createAndAddContainer()
        createStory()
        createAttributionTitle()
        createTags()
        createActionBar()
        // In a feed, the title opens the post's page (its comments, and its poll).
        if (!isDetailMode) title.model.setOnClickHandler { ContentController.selectPostId(postCard.postId).go() }
    }

    override fun onPopulateView()
    {
        containerComponent.clearChildren()
        addStory()
        addAttributionTitle()
        title.model.setText(postCard.postTitle ?: "")
        containerComponent.addChild(title)
        text.model.setCropTop(true).setBlocks(listOf(postCard.postText))
        containerComponent.addChild(text)
        poll?.let { containerComponent.addChild(it) }
        addTags()
        addActionBar()
    }
}

/**
 * Carries out what was picked in a post's "more" menu on the backend, then shows it: a toggled
 * cheer, bookmark or mute redraws the card; a deleted or hidden post, or one whose author was blocked, leaves
 * the feeds, which load again.
 */
class PostMenuResult(private val component: PostCardComposite<*, *, *>) : MNConsumer<MoreMenuResult>
{
    override fun acceptThrows(value: MoreMenuResult)
    {
        val card = component.postCard
        val (action, on) = when (value.menuAction)
        {
            MoreMenuResult.CHEER -> "cheer" to !card.currentUserCheered
            MoreMenuResult.BOOKMARK -> "bookmark" to !card.hasCurrentUserBookmarked
            MoreMenuResult.MUTE -> "mute" to !card.hasCurrentUserMuted
            MoreMenuResult.DELETE -> "delete" to true
            MoreMenuResult.REPORT -> "report" to true
            MoreMenuResult.BLOCK_MEMBER -> "block_author" to true
            // "Comment" opens the post's page; "Hide this post" hides it for the member, and it leaves the feeds.
            MoreMenuResult.COMMENT -> return ContentController.selectPostId(card.postId).go()
            // "Edit" opens the composer on the post; what is saved there shows in the feeds.
            MoreMenuResult.EDIT -> return FragmentNavigator.showFragment(com.syrino.android.features.content.composer.screens.PostComposerFragment.edit(card))
            MoreMenuResult.BLOCK_POST -> return DialogUtil.toggleBlacklistForPost(card, BlacklistTypes.post, MNAction { Feed.removeCard(card) }, MNConsumer { })
            else -> return
        }
        val onSuccess = MNAction {
            when (action)
            {
                "cheer" -> card.currentUserCheered = on
                "bookmark" -> card.hasCurrentUserBookmarked = on
                "mute" -> card.hasCurrentUserMuted = on
                "delete", "block_author" -> Feed.removeCard(card)
                "report" -> ToastUtil.showDefault(R.string.post_reported)
            }
            component.markDirty()
        }
        val onError = MNConsumer<CommandError> { component.platform.showError(it) }
        // An event is deleted as an event (a recurring one: its shown occurrence or all of them); every other
        // result is an action on the post.
        if (action == "delete" && card is EventCard && card.isRecurring) DialogUtil.showSingleVsAllInstanceDialog(
            RepeatEventAction.DELETE, true,
            { NetworkPresenter.deleteEvent(null, card.event.id, { card.event.updateEvent(); component.markDirty() }, onError,
                card.event.currentInstance.index) },
            { NetworkPresenter.deleteEvent(null, card.event.id, onSuccess, onError) })
        else if (action == "delete" && card is EventCard) NetworkPresenter.deleteEvent(null, card.event.id, onSuccess, onError)
        // A cheer taken back shows at once; if the backend refuses, the cheer is put back (MultiCallbackConsumer 0).
        else if (action == "cheer" && !on)
        {
            val cheer = card.updateCheerState(false)
            val kept = com.syrino.android.data.json.CheerData().apply { id = cheer.id; createdAt = cheer.createdAt }
            component.markDirty()
            NetworkPresenter.sendPostAction(null, card.postId, action, on, onSuccess,
                app.dispatch2.MultiCallbackConsumer(card, kept, MNAction { component.markDirty() }, 0))
        }
        else NetworkPresenter.sendPostAction(null, card.postId, action, on, onSuccess, onError)
    }
}
