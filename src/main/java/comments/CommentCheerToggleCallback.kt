package comments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.detail.comments.components.CommentComponent
import java.io.Serializable

/** A comment's cheer was toggled ([kind] 1): [component] is drawn again with the new state. */
class CommentCheerToggleCallback(val component: CommentComponent, val kind: Int) : MNConsumer<Boolean>, Serializable
{
    override fun acceptThrows(value: Boolean)
    {
        component.model.markDirty()
    }
}
