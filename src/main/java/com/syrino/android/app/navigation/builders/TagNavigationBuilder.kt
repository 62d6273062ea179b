package com.syrino.android.app.navigation.builders

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/** Opens the space of [tag], reached from [card]. */
class TagNavigationBuilder(val card: PostCard, val tag: Tag) : Serializable
{
    fun go()
    {
        sendNavigationCommand(NavigateToSpace(tag.id))
    }

    companion object
    {
        @JvmStatic
        fun createForCard(card: PostCard, tag: Tag): TagNavigationBuilder = TagNavigationBuilder(card, tag)
    }
}
