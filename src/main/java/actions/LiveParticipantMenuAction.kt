/*
 * Runs one step of the live-space participant menu for a single attendee, with the integer kind
 * choosing the step. Kinds 5 and 7 to 10 only open a confirmation dialog. That dialog's OK button
 * holds a new action of this class for the same fragment and avatar with a lower kind: 5→2, 7→3,
 * 8→4, 9→1 and 10→0. The effect therefore happens in two stages, the dialog now and the change
 * when the user confirms. Kinds 0 to 4 and 6 act on fragment.liveBroadcast() directly, and any
 * other value reopens the participant's more-menu.
 */
package actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionSentBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

/**
 * Serializable participant menu action for a live space attendee, selected by [kind].
 */
class LiveParticipantMenuAction(
	val fragment: LiveSpaceParticipantsFragment,
	val avatar: LiveAttendeeAvatar,
	val kind: Int
) : MNAction, Serializable{
	/**
	 * kind is fixed at construction, so the same instance repeats the same step each time it runs,
	 * and any value without a branch, including negatives, falls to else.
	 */
	override fun runThrows() {
		when(kind){
			0 -> {
				// Kind 0 is the confirm target of kind 10; it re-adds the avatar to participant
				// presence with the VIEWER role and then posts LiveSpaceAttendeeSelfDemotedEvent
				// on the application scope.
				fragment.liveBroadcast().getLiveSpace().getParticipantPresence().addWithRole(avatar, LiveBroadcastRole.VIEWER)
				MBApplication.getEventBus().send(LiveSpaceAttendeeSelfDemotedEvent, MBApplication.getScope())
			}
			1 -> {
				// Kinds 1, 2 and 3 make the same demoteAttendee call; they are the confirm targets
				// of kinds 9, 5 and 7 respectively.
				fragment.liveBroadcast().demoteAttendee(fragment, avatar)
			}
			2 -> {
				fragment.liveBroadcast().demoteAttendee(fragment, avatar)
			}
			3 -> {
				fragment.liveBroadcast().demoteAttendee(fragment, avatar)
			}
			4 -> {
				val liveSpaceId = fragment.liveBroadcast().getLiveSpace().getId()
				// Kinds 4 and 6 both log a promotion-sent debug entry carrying the attendee id
				// before inviting a one-element list holding the avatar; only kind 6 also shows a
				// success toast, and kind 4 is the confirm target of kind 8.
				LivestreamDebugLog.toLivestreamDebug(liveSpaceId, UiInteractionPromotionSentBody().apply { attendeeId = avatar.id })
				fragment.liveBroadcast().inviteAttendees(fragment, listOf(avatar))
			}
			5 -> {
				val builder = SmallDialogBuilder()
				// The title embeds the attendee's first name; the cancel button carries no action,
				// while the okay button carries a fresh action of this class.
				builder.withTitle(MNString.fromStringRes(R.string.livestream_make_host, avatar.person.firstName))
				builder.withGutters(
					ActionWithTitle(R.string.cancel),
					ActionWithTitle(R.string.okay, LiveParticipantMenuAction(fragment, avatar, 2))
				)
				builder.show()
			}
			6 -> {
				val liveSpaceId = fragment.liveBroadcast().getLiveSpace().getId()
				LivestreamDebugLog.toLivestreamDebug(liveSpaceId, UiInteractionPromotionSentBody().apply { attendeeId = avatar.id })
				fragment.liveBroadcast().inviteAttendees(fragment, listOf(avatar))
				ToastUtil.showSuccess(R.string.toast_live_space_promotion_invite_sent)
			}
			7 -> {
				val builder = SmallDialogBuilder()
				builder.withTitle(MNString.fromStringRes(R.string.livestream_revoke_host, avatar.person.firstName))
				builder.withGutters(
					ActionWithTitle(R.string.cancel),
					ActionWithTitle(R.string.okay, LiveParticipantMenuAction(fragment, avatar, 3))
				)
				builder.show()
			}
			8 -> {
				val builder = SmallDialogBuilder()
				builder.withTitle(MNString.fromStringRes(R.string.livestream_promote_viewer_to_attendee, avatar.person.firstName))
				builder.withSubtitle(R.string.livestream_promote_viewer_to_attendee_message)
				builder.withGutters(
					ActionWithTitle(R.string.cancel),
					ActionWithTitle(R.string.ok, LiveParticipantMenuAction(fragment, avatar, 4))
				)
				builder.show()
			}
			9 -> {
				val builder = SmallDialogBuilder()
				builder.withTitle(R.string.livestream_blacklist_warn)
				builder.withGutters(
					ActionWithTitle(R.string.cancel),
					ActionWithTitle(R.string.okay, LiveParticipantMenuAction(fragment, avatar, 1))
				)
				builder.show()
			}
			10 -> {
				val builder = SmallDialogBuilder()
				builder.withTitle(R.string.live_space_admin_remove_attendee_dialog_headline)
				builder.withGutters(
					ActionWithTitle(R.string.cancel),
					ActionWithTitle(R.string.okay, LiveParticipantMenuAction(fragment, avatar, 0))
				)
				builder.show()
			}
			else -> {
				fragment.showParticipantMoreMenuDialog(avatar)
			}
		}

	}
}
