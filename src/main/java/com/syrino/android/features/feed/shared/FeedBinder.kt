package com.syrino.android.features.feed.shared

import com.syrino.android.data.constants.LegacyTextStyle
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
        binders[EventCard::class.java] = { EventComposite(EventCompositeModel(it as EventCard, host, false)) }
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
