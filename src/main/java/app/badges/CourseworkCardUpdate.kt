package app.badges

import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import timber.log.Timber

/** The action of [model] on coursework post [postId] is done: the card is idle again and [composite] redrawn. */
fun updateCourseworkCard(model: ActionCardModel, composite: CourseworkComposite, postId: Long) {
    Timber.d("Coursework card of post $postId updated")
    model.markIdle()
    composite.model.markDirty()
}
