package velnetor

import android.view.View
import com.syrino.android.data.models.shared.Avatar

/** A tap on one item of a [VelneTorAdapter]: the "see more" item runs the bar's see-more action, an avatar goes to the avatar listener. */
class AvatarClickListener(
    private val isSeeMore: Boolean,
    private val adapter: VelneTorAdapter,
    private val avatar: Avatar,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = adapter.component.model
        if (isSeeMore) model.onSeeMoreClick?.run() else model.onAvatarClickListener?.accept(avatar)
    }
}
