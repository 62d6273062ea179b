/*
 * Produces toolbar-related values on demand, chosen by the id given at construction. Id 0 binds
 * the toolbar's root view to its generated binding. Id 1 shows the hashtag prompt tip and records
 * its coachmark. Every other id returns a new MentionMemberAdapter for the toolbar's subscription
 * context.
 */
package app.composer.actions

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton

class ComposerToolbarInvoker(private val toolbar: ComposerToolbarComponent, private val id: Int) :
        () -> Any? {
    override operator fun invoke(): Any? = when (id) {
        0 -> {
            ComponentComposerToolbarBinding.bind(toolbar.getRootView())
        }
        1 -> {
            TipWithButton.create(
                MNString.fromStringRes(R.string.hashtag_prompt_tooltip),
                MNString.fromStringRes(R.string.hashtag_prompt_tip_close_button),
                TipTarget.fromView(toolbar.binding.hashtagButtonFrame),
                Network.current().theme,
                ComposerAttachmentAction(toolbar,4)
            )
                .show()
            // The coachmark key is recorded only after show() has been called on the created tip.
            CoachmarksModel.markCoachmarkShown("pref_hashtags_prompt_button_tip")
            // Returns Unit, so this branch yields no object, unlike the other ids.
            Unit
        }
        else -> {
            MentionMemberAdapter(toolbar.getSubscriptionContext())
        }
    }
}
