package com.syrino.android.features.chat.fragments

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ScreenActionCallback
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.profile.screens.ListItemValidator
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import app.actions2.SwitchActionFunction

import timber.log.Timber

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

// Runs one of several deferred UI actions, chosen by opcode, on the given target and payload.
class FragmentActionRunner(
    val target: Any?,
    val payload: Any?,
    val opcode: Int
) : MNAction, Serializable {

    /**
     * This constructor always uses opcode 2, so a list fragment and a conversation are handled by
     * the mute-logging branch.
     */
    constructor(fragment: ConversationListFragment, conversation: Conversation) : this(fragment, conversation, 2)

    /**
     * Each branch casts target and payload to its own types. A target/payload pair that does not
     * match the opcode fails with ClassCastException only when the action runs, not when it is
     * built. Any opcode not listed falls to the else branch, which expects a
     * LiveSpaceParticipantsFragment.
     */
    override fun runThrows() {
        when (opcode) {
            0 -> with(target as BaseConversationDetailFragment) {
                // This is launched in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch(block = ModelActionCallback(payload as Conversation, target, null))
            }

            1 -> with(target as BaseConversationDetailFragment) {
                if (conversation.isMuted) {
                    Timber.d("Conversation ${viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${viewModel.conversationId} is not muted...")
                }

                (payload as TitleComponent).lifecycleScope.launch(block = IndexedActionCallback(target, null))
            }

            2 -> {
                with(payload as Conversation) {
                    if (isMuted) {
                        Timber.d("Conversation $id is muted...")
                    } else {
                        Timber.d("Conversation $id is not muted...")
                    }
                }

                (target as ConversationListFragment).lifecycleScope.launch(
                    block = ConversationMuteLogCoroutine(
                        target,
                        payload,
                        null
                    )
                )
            }

            3 -> with(target as ConversationMemberFragment) {
                // The search term is applied to the member list first, and then the avatar bar is
                // hidden.
                chatStartMembers.setSearchTerm((payload as SearchBarModel).searchTerm)
                (velneTorComponent.model as VelneTorModel).toggleGone(true)
            }

            4 -> {
                with (target as LegacyBaseConversationDetailFragment) {
                    // The data set is refreshed before scrolling, so firstDataItemIndex refers to
                    // the current rows. The payload's IntRef element is the offset from the start
                    // edge.
                    adapter.notifyDataSetChanged()
                    layoutManager.scrollToPositionWithOffset(
                        adapter.firstDataItemIndex,
                        (payload as Ref.IntRef).element
                    )
                }
            }

            // The payload action runs only after onRefreshComplete returns.
            5 -> (target as BaseFeedFragment).onRefreshComplete().also {
                with(payload as MNAction) { run() }
            }

            6 -> (target as BaseSpaceFeedFragment).run {
                // Each model is marked dirty after it is re-themed, so the primary space context
                // is redrawn. The payload action runs last.
                with(titleComponent.model.setThemeContext(primarySpaceContext) as BaseComponentModel<*>) { markDirty() }
                with(headerComponent.model.setColorFromThemeHeader(primarySpaceContext.theme)) { markDirty() }
                feedComponent.model.markDirty()
                with(payload as MNAction) { run() }
            }

            7 -> (target as MemberFeedFragment).run {
                (feedComponent.model as FeedModel).setEmptyStateComponent(onCreateEmptyFeedComponent())
                feedComponent.model.setEmptyStateAlignment(emptySpaceAlignment)
                feedComponent.refreshEmptyState()
                with(payload as MNAction) { run() }
            }

            8 -> {
                (target as PostDetailFragment).refreshPost()
                MNCallback.safeInvoke(payload as MNAction)
            }

            9 -> (target as PostDetailFragment).handleComment((payload as Comment))

            // The pager is marked idle first, and then the adapter passed as payload redraws every
            // row.
            10 -> ((target as CommentPagerComponent).model as CommentPagerModel).markIdle().also {
                with(payload as PostDetailAdapter) {
                    notifyDataSetChanged()
                }
            }

            11 -> with(target as PostDetailAdapter) {
                with((payload as CommentComponent).model) {
                    // The handler is bound before markDirty, so the redraw already carries the
                    // adapter's fragment touch handler.
                    setOnActionBarClickHandler(fragment.touchHandler)
                    markDirty()
                }
            }

            12 -> {
                with(target as ComposerComponentModel) {
                    // The toast shows only when the draft has an uploaded video. markDirty runs in
                    // both cases, and the payload fragment is used only to resolve the string.
                    if (draftPost.hasUploadedVideoAsset) {
                        ToastUtil.showDefault((payload as PostFragment).resolveString(2131953927))
                    }

                    markDirty()
                }
            }

            13 -> (target as PersonalLinksEditFragment).run {
                // The loading dialog closes before validation, so it is dismissed even when an
                // empty item blocks the callback.
                LoadingDialog.close()

                val emptyItemFound: Ref.BooleanRef = Ref.BooleanRef()

                // The validator sets emptyItemFound. The screen callback runs only when no item
                // set it.
                listCreator.iterateOnItems(ListItemValidator(emptyItemFound, 0))

                if (emptyItemFound.element) {
                    ToastUtil.showNeutral(2131952175)
                } else {
                    (payload as ScreenActionCallback).invoke()
                }
            }

            14 -> (payload as SearchBarModel).searchTerm.let { searchTerm ->
                (target as SearchLocationFragment).locationLoader.let {
                    // The loader is cleared before the new term is set, so earlier results are not
                    // shown under the new search.
                    it.clear()
                    it.searchTerm = searchTerm
                    target.adapter.notifyDataSetChanged()
                }
            }

            15 -> BaseContainerDialog.handleAction((target as BaseContainerDialog), payload as MNAction)

            16 -> (target as MBDialog).popToFragment((payload as MBFragment).parentTag)

            17 -> (target as MBFragment).onUpdateFragmentView(payload as Intent)

            18 -> (target as MNConsumer<LiveSpace>).accept(payload as LiveSpace)

            19 -> (target as MNConsumer<OwnableSpace>).accept(payload as OwnableSpace)

            20 -> with(target as BaseFeedImpl) {
                // Last-seen is updated before the feed-update broadcast, which carries this feed's
                // parentId.
                updateRemoteLastSeen(payload as List<Nothing>)
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(parentId))
            }

            21 -> (target as ReadyToGoDialog).errorHandler.value.let {
                (it as MNConsumer<CommandError>).accept(payload as CommandError)
            }

            22 -> (target as ReadyToGoDialog).meetingDataHandler.value.let {
                (it as MNConsumer<ChimeMeetingData>).accept(payload as ChimeMeetingData)
            }

            23 -> with(target as InviteSpeakerFragment) {
                searchableMembers().searchTerm = (payload as SearchBarModel).searchTerm
            }

            24 -> with(target as ButtonGutterModel) {
                // The order is: idle the button, go back, then show the toast. The plural form
                // follows the selected member count, for example 1 versus 3.
                markIdle()
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(
                    MNString.fromPluralStringRes(
                        2131820552,
                        (payload as InviteSpeakerFragment).selectedMembers().memberList.size
                    )
                )
            }

            // This is posted to the UI thread and handled by SwitchActionFunction with selector
            // 13.
            25 -> AppUtil.runOnUiThread(SwitchActionFunction(target as LiveBroadcastLoadingModel, payload as LiveBroadcastFragment, 13))

            26 -> with(target as LiveBroadcastFragment) {
                // The close action runs before the URL is handled.
                closeAction().run()
                UrlUtil.handleUrl((payload as String))
            }

            27 -> with(target as LiveBroadcastFragment) {
                // The container is emptied before the payload action runs, so that action starts
                // from an empty container.
                contentContainer.clearChildren()
                (payload as MNAction).run()
            }

            28 -> with(target as LiveBroadcastFragment) {
                onSetupTitle()
                // The callback is registered before camera setup and joining, so property changes
                // made during those steps are observed.
                broadcastModel().addOnPropertyChangedCallback(propertyChangedCallback)
                broadcastModel().initializeCamera()
                updateControls(true)
                joinMeeting(payload as ChimeMeetingData, true)
            }

            else -> (target as LiveSpaceParticipantsFragment).participantsModel()
                .liveSpace.participantPresence.setSearchTerm((payload as SearchBarModel).searchTerm)
        }
    }
}
