package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.feed.screens.EventPageFragment
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.todo.base.BaseComponent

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
    }
}

class PostCompositeModel(card: PostCard, host: FeedHost) : PostCardCompositeModel<PostCompositeModel, PostCard>(card, host, false)

/** A plain post's card: its kind, author, title, text and space. */
class PostComposite(model: PostCompositeModel) : PostCardComposite<PostComposite, PostCompositeModel, PostCard>(model)
{
    private val title = LegacyTextComponent(LegacyTextModel().setStyle(LegacyTextStyle.TEXT_STYLE_2_BOLD))
    private val text = LegacyTextComponent(LegacyTextModel())

    override fun onSetupComponents()
    {
        createAndAddContainer()
        createStory()
        createAttributionTitle()
        createTags()
    }

    override fun onPopulateView()
    {
        containerComponent.clearChildren()
        addStory()
        addAttributionTitle()
        title.model.setText(postCard.postTitle ?: "")
        containerComponent.addChild(title)
        text.model.setTextAsHtml(postCard.postText)
        containerComponent.addChild(text)
        addTags()
    }
}
