package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** A comment on a post: the post's card, who wrote the comment and what it says. */
class Comment(
    val id: Long,
    val card: PostCard,
    val author: PersonThinData,
    val text: String,
) : Serializable {

    /** Who wrote the comment (the same as [author]). */
    val creator: PersonThinData
        get() = author

    /** Whether the current user wrote the comment. */
    val isUserComment: Boolean
        get() = author.id == User.current().id

    /** Whether the current user cheered the comment. */
    var cheered: Boolean = false

    /** Cheers the comment, or takes the cheer back; [onToggled] gets the new state once the backend has it. */
    fun toggleCheer(handler: com.syrino.android.presenters.utils.SubscriptionHandler?, onToggled: com.syrino.android.app.callbacks.MNConsumer<Boolean>) {
        val on = !cheered
        com.syrino.android.app.network.NetworkPresenter.setCommentCheer(handler, id, on, { cheered = on; onToggled.accept(on) }) {
            com.syrino.android.ui.utils.DialogUtil.showError(it)
        }
    }

    /** When the comment (e.g. its video) was last changed, ISO 8601. */
    var updatedAt: String? = null

    /** When the comment's video is expected to be ready, ISO 8601; null when it has none. */
    var predictedCompletionTime: String? = null
}
