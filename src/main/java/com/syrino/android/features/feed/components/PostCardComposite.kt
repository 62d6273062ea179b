package com.syrino.android.features.feed.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.cheers.screens.CheersFragment
import com.syrino.android.features.feed.shared.FEED_CONTEXT_SPACE
import com.syrino.android.features.feed.shared.PostMenuResult
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedPlatform
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * A post shown as a card in a feed, or as its detail page: the parts every post card has (the
 * post's story line, its author's title bar, its spaces, a place-and-date line and an action bar),
 * laid out in [containerComponent]. Subclasses create the parts they use in onSetupComponents and
 * add them, with their own content, in onPopulateView.
 */
abstract class PostCardComposite<C : PostCardComposite<C, M, P>, M : PostCardCompositeModel<M, P>, P : PostCard>(model: M) :
    BaseCompositeComponent<C, M>(model) {

    /** The post card shown. */
    val postCard: P
        get() = model.cardModel

    val isDetailMode: Boolean
        get() = model.isDetailMode

    /** How the screen showing the card shows dialogs, errors and members. */
    val platform: FeedPlatform
        get() = model.feedHost.platform

    /** Runs on a tap on the card's text, e.g. to open the post. */
    var postCardClickListener: MNConsumer<Any?> = MNConsumer { }

    /** The box the card's parts are laid out in. */
    val containerComponent = ContainerComponent(ContainerModel())

    private val storyComponent = LegacyTextComponent(LegacyTextModel())
    private val attributionTitle = TitleComponent()
    private val tagComponent by lazy { TagComponent(TagModel(listOf(postCard.owningSpaceTag))) }
    private val locationAndDateText = LegacyTextComponent(LegacyTextModel())
    private val actionBar = ContainerComponent(ContainerModel())

    override fun onSetupComponents() {}

    /** Adds [containerComponent] to the card. */
    protected fun createAndAddContainer() {
        addComponent(containerComponent)
    }

    /** Prepares the story line: the kind of post ("Event", "Article"...). */
    protected fun createStory() {
        storyComponent.model.setText(postCard.postTypeFriendly)
    }

    protected fun addStory() {
        containerComponent.addChild(storyComponent)
    }

    /** Prepares the title bar naming the post's author; subclasses style it in [onSetupTitle]. */
    protected fun createAttributionTitle() {
        attributionTitle.model.setTitle(postCard.creator.fullName)
        onSetupTitle(attributionTitle.model)
    }

    /** Styles the author's title bar; called once when it is created. */
    protected open fun onSetupTitle(titleModel: TitleModel) {}

    protected fun addAttributionTitle() {
        containerComponent.addChild(attributionTitle)
    }

    /** Prepares the row of spaces the post is in. */
    protected fun createTags() {
        tagComponent.model.markDirty()
    }

    protected fun addTags() {
        containerComponent.addChild(tagComponent)
    }

    /** Prepares the line naming where the post was shared. */
    protected fun createLocationAndDateText() {
        locationAndDateText.model.setText(postCard.owningSpaceTag.title)
    }

    protected fun addLocationAndDateText() {
        containerComponent.addChild(locationAndDateText)
    }

    /** Prepares the bar of the card's actions: "More", which opens the post's menu. */
    protected fun createActionBar() {
        if (actionBar.childComponents.isEmpty()) actionBar.addChild(LegacyTextComponent(LegacyTextModel()
            .setText(R.string.post_menu_more)
            .setOnClickHandler { DialogUtil.showRootMoreMenu(viewContext, postCard, FEED_CONTEXT_SPACE, PostMenuResult(this)) }))
        // The cheer bar: a post with cheering on lists the members who cheered it.
        if (actionBar.childComponents.size == 1 && postCard.cheeringEnabled) actionBar.addChild(LegacyTextComponent(LegacyTextModel()
            .setText(R.string.cheers_title)
            .setOnClickHandler { CheersFragment.create(postCard.postId).show() }))
        actionBar.model.markDirty()
    }

    protected fun addActionBar() {
        containerComponent.addChild(actionBar)
    }

    /** Opens [url], a link tapped in the post's content. */
    fun openLinkIntent(url: String) {
        UrlUtil.handleUrl(url)
    }

    /** Drops the card's own view of its state, so it is drawn again from its model. */
    fun removeStateModel() {
        model.markDirty()
    }
}
