package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The state of a [PostCardComposite]: the post card [cardModel] it shows, the [feedHost] showing
 * it, and whether it is the post's detail page ([isDetailMode]) rather than a card in a feed.
 */
abstract class PostCardCompositeModel<M : PostCardCompositeModel<M, P>, P : PostCard>(
    val cardModel: P,
    val feedHost: FeedHost,
    val isDetailMode: Boolean,
) : BaseComponentModel<M>()
