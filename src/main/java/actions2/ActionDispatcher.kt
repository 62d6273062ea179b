/*
 * Runs one of many small deferred UI and network actions on a receiver and an argument fixed at
 * construction, with caseIndex choosing the action. runThrows casts both values to the types that
 * case expects, so each index must be paired with matching objects; a mismatched or unexpected
 * null value fails the cast and throws. Most cases pass the work on: network calls go through
 * NetworkPresenter, coroutines start in a scope the receiver provides, screens open through
 * FragmentNavigator, and callbacks run directly. Any index without its own branch, including
 * negative ones, falls to the final branch.
 */
package actions2

import activityfeed.UserActivityUpdateBlock
import actionbar.DeleteEventAction
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import velnetor.EventExportCallback
import velnetor.ExpandCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import dispatch.FragmentCallback
import app.dispatch3.CallbackDispatcher
import app.dispatch.ErrorRetryConsumer
import app.handlers.ResultHandler
import kotlinx.coroutines.launch
import locationprompt.LargeLocationPromptBlock
import profiledismiss.ProfileEditDismissCallback
import profileedit.ProfileEditCallback
import promo.PromoAction
import refresh.NetworkRefreshCallback
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The three values never change after construction; only state inside them, such as the counter in
 * case 18 or the reference in case 16, can differ between runs.
 */
class ActionDispatcher(
    val receiver: Any?,
    val argument: Any?,
    val caseIndex: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                val network = receiver as Network

                // The checklist progress is fetched only while the checklist is empty, so a
                // checklist that already has items is not fetched again.
                if (network.welcomeChecklist.isEmpty()) {
                    val fragment = argument as MainFragment
                    network.welcomeChecklist.fetchProgress(fragment)
                }

                return
            }
            1 -> {
                val target = receiver
                // The keyboard is hidden and the receiver's action runs before goForward is called
                // on the questions model.
                AppUtil.hideKeyboard()
                val onScreeningComplete = target as MNAction
                onScreeningComplete.run()
                val questionsFragmentModel = argument as InternalScreeningQuestionsFragmentModel
                questionsFragmentModel.goForward()
                return
            }
            2 -> {
                // The same receiver is cast to both PersonThinData and PersonTinyData. Only its id
                // is sent. The full object goes to the success dispatcher built with index 14, and
                // the caller's action goes to the error consumer built with index 23.
                val personThinData = receiver as PersonThinData
                val data = personThinData as PersonTinyData
                val callback = argument as MNAction

                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    data.id, ErrorRetryConsumer(23, callback),
                    CallbackDispatcher(
                        personThinData, 14
                    )
                )

                return
            }
            3 -> {
                Timber.d("Send Message Selected")
                // The single RSVP response is wrapped in a list because the popup takes a list of
                // responses.
                val responses = arrayListOf(argument as RsvpResponse)

                EventMessageAllPopup.create(receiver as EventCard, rsvpResponses = responses).show()
                return
            }
            4 -> {
                // Whatever showGreetingPopup returns is passed unchanged to the callback held in
                // argument.
                val predicate
                        = MainContainerFragment.showGreetingPopup()
                val notifyCreated
                        = argument as FragmentCallback
                notifyCreated.accept(predicate)
                return
            }
            5 -> {
                val fragment = this.receiver as MainContainerFragment
                val listener = PlaceholderLifecycleListener(argument as PlaceholderFragment, fragment)
                // Passing false registers the listener non-recursively, so only fragments directly
                // under this fragment's child manager are reported, not fragments nested inside
                // them.
                fragment.childFragmentManager.registerFragmentLifecycleCallbacks(listener, false)
                return
            }
            // Progress is set to 100 before the follow-up action runs, so the action always runs
            // after the model reports completion.
            6 -> {
                (receiver as ComposerComponentModel).progressConsumer.accept(100)
                (argument as MNAction).run()
                return
            }
            7 -> {
                // The command error becomes an endpoint-error DeepLinkResult and is delivered
                // through MNCallback.safeInvoke, unlike case 8, which invokes its listener
                // directly.
                val error
                        = argument as CommandError
                val state
                        = DeepLinkResult.endpointError(error)
                val listener
                        = receiver as MNConsumer<DeepLinkResult>
                MNCallback.safeInvoke(listener, state)
                return
            }
            8 -> {
                // Here the receiver is a Kotlin function rather than an MNConsumer, and the
                // finished result in argument is passed as it is.
                val listener
                        = receiver as Function1<DeepLinkResult, Unit>
                val state
                        = argument as DeepLinkResult
                listener.invoke(state)
                return
            }
            9 -> {
                // The receiver string is the rule names filter. Together with the fragment's space
                // id and presence filter, it builds a filtered members list, which is then shown.
                val ruleNames
                        = this.receiver as String
                val fragment
                        = argument as InternalPlanAboutFragment
                val spaceId
                        = fragment.space.id
                val filterOptions
                        = MemberQueryOptions.create(fragment.presenceFilterID)
                val membersListFragment
                        = GeneralMembersListFragment.forBundleMembersFiltered(ruleNames, spaceId, filterOptions)
                FragmentNavigator.showFragment(membersListFragment)
                return
            }
            10 -> {
                val component = receiver as AccordionHostComponent
                // renderAndPopulate runs first so the child container has content before it is
                // expanded or shown.
                component.renderAndPopulate()

                val expandState = component.expandState
                val expandCallback = argument as ExpandCallback

                // States 1 and 3 animate the expansion; any other state shows the children at once
                if (expandState == 1 || expandState == 3) {
                    AnimationHelper.expandView(
                        component.childContainer,
                        expandCallback
                    )
                } else {
                    // With no animation to finish, the expand callback is invoked here directly,
                    // so it is called in both branches.
                    ViewHelper.showViews(component.childContainer)
                    MNCallback.safeInvoke(expandCallback)
                }

                return
            }
            11 -> {
                val tag = receiver as SmallIndividualPromptCard

                // The card's transition state is cleared with false before the complete view is
                // filled from that same card.
                tag.clearTransitionState(false)

                (argument as SmallCompletePromptView).populateFromPrompt(tag)

                return
            }
            12 -> {
                val event = receiver as UserActivityEvent
                // The update block is launched in the event's own coroutine scope, so this method
                // returns before the update finishes.
                event.coroutineScope.launch(
                    block = UserActivityUpdateBlock(
                        event, argument as FeedUpdateData
                    )
                )
                return
            }
            13 -> {
                // The block runs in the lifecycle scope of FragmentNavigator's subscription
                // handler, so it is tied to that lifecycle rather than to the card.
                FragmentNavigator
                    .subscriptionHandler.lifecycleScope
                    .launch(block = LargeLocationPromptBlock(receiver as LargeLocationPromptCard, argument as MNAction))
                return
            }
            14 -> {
                // Cases 14 and 15 send the same removal notice to two kinds of adapter. The
                // position is read from the holder when this runs, not when the action was built.
                val adapter = receiver as ComponentAdapter
                adapter.notifyItemRemoved((argument as ComponentViewHolder).getAdapterPosition())
                return
            }
            15 -> {
                val adapter = receiver as LegacyComponentAdapter
                adapter.notifyItemRemoved((argument as ComponentViewHolder).getAdapterPosition())
                return
            }
            16 -> {
                // The reference's element is read at run time, so the consumer gets whatever was
                // last stored in the ObjectRef, which may be null.
                val any = ((argument as Ref.ObjectRef<*>).element)
                (receiver as MNConsumer<Any?>).accept(any)
                return
            }
            17 -> {
                // The dark loading dialog is shown before the export request starts, and the
                // nullable cast allows a null subscription handler. Results go to an
                // EventExportCallback built with index 9, and errors go to a ResultHandler built
                // with index 24.
                LoadingDialog.showDark()
                val event = argument as Event
                NetworkPresenter.getEventExportData(
                    receiver as SubscriptionHandler?,
                    event.id,
                    EventExportCallback(
                        event, 9
                    ),
                    ResultHandler(24)
                )
                return
            }

            18 -> {
                // Each run decrements the shared counter, and the callback fires once the count
                // reaches zero or below. For example, a counter starting at 3 fires on the third
                // run (2, 1, then 0). A fourth run gives -1 and fires again.
                val activeCount = (receiver as AtomicInteger).decrementAndGet()

                if (activeCount <= 0) {
                    Timber.d("All pending data fetched.")

                    MNCallback.safeInvoke(argument as MNAction)
                }
                return
            }

            19 -> {
                // The bar's attachment model must be a MediaAttachmentModel. The draft is
                // converted to an attachment, and the model is then marked dirty so the change is
                // picked up.
                val attachmentModel =
                    (receiver as ComposerBarComponent).attachmentComponent.model as MediaAttachmentModel

                attachmentModel.setAttachment((argument as BaseDraft).toAttachment())
                attachmentModel.markDirty()

                return
            }

            20 -> {
                Timber.d("Asset Uploaded!")

                val composerBarModel = receiver as ComposerBarModel
                val draft = composerBarModel.draft
                val composerBarComponent = argument as ComposerBarComponent

                // When the draft has both a video and an uploaded image, the new asset becomes the
                // thumbnail of the uploaded video if there is one, and otherwise of the existing
                // video. With only an uploaded video, its captions flag is copied to the draft and
                // a subtitle notice is shown. Both branches notify the draft of the asset change.
                if (draft.hasAnyVideo && draft.hasUploadedImageAsset) {
                    if (draft.hasUploadedVideoAsset) {
                        draft.attachedVideoAsset.thumbnailUrl = draft.newAsset().assetUrl
                        draft.attachedVideoAsset.thumbnailId = draft.newAsset().id
                    } else {
                        draft.existingVideo.thumbnailUrl = draft.newAsset().assetUrl
                        draft.existingVideo.thumbnailId = draft.newAsset().id
                    }
                    draft.notifyAssetChange()
                } else if (draft.hasUploadedVideoAsset) {
                    draft.isCaptionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                    ToastUtil.showDefault(composerBarComponent.resolveString(R.string.screen_edit_post_video_subtitle_notice))
                    draft.notifyAssetChange()
                }

                // Loading ends on every path. The video area is hidden when the component's own
                // model draft has no video, and then the views are refreshed.
                composerBarComponent.setLoading(false)
                if (!composerBarComponent.model.draft.hasAnyVideo) {
                    composerBarComponent.setVideoVisible(false)
                }
                composerBarComponent.updateViews()

                return
            }
            // Same order as case 6, applied to the composer bar model: progress is set to 100,
            // then the follow-up action runs.
            21 -> {
                (receiver as ComposerBarModel).progressConsumer.accept(100)
                (argument as MNAction).run()
                return
            }

            22 -> {
                val component = receiver as PromoCardComponent

                // The component is reset before the action runs, and the action is stored on the
                // component only after the model has been marked dirty.
                component.reset()

                val action = argument as PromoAction

                action.run()

                component.model.markDirty()
                component.setAction(action)

                return
            }
            23 -> {
                Timber.d("Delete Single Event Selected")
                val card = receiver as EventCard
                // When creatorOnlyRsvp is true the delete action runs at once; otherwise a delete
                // popup for the card is shown.
                val rsvpEnabled = card.event.creatorOnlyRsvp

                if (rsvpEnabled) {
                    val callback = argument as DeleteEventAction
                    callback.run()
                }else{
                    EventMessageAllPopup.createForDelete(card,true).show()
                }
            }

            24 -> {
                val postCardComposite = argument as PostCardComposite<*, *, *>
                // The estimate is computed from the post's creation time and its predicted
                // completion time, then truncated to an Int before being set on the progress bar
                // model.
                val progress = getEstimatedVideoProgressInPercent(postCardComposite.postCard.post.createdAt, postCardComposite.postCard.post.predictedCompletionTime).toInt()

                (receiver as ProgressBarModel).setCurrentProgress(progress)
            }

            25 -> {
                val container = receiver as ContainerComponent
                val progressBarComponent = argument as ProgressBarComponent
                container.removeChild(progressBarComponent)
            }

            26 -> {
                val myTagComponent = receiver as TagComponent
                myTagComponent.model.signalTagClick(argument as Tag)
                return
            }

            27 -> {
                // The scroll target is read from the state when this runs. Every callback in the
                // new Success state wraps the same edit model: edit callbacks with indices 15, 16
                // and 17, and a dismiss callback with index 16.
                val user = User.current()
                val scrollTarget = (argument as MutableState<ScrollTargetState>).value
                val model = receiver as ProfileEditFragmentModel
                val aboutMeState = GeneratedAboutMeState.Default(
                    ProfileEditCallback(model, 15)
                )

                model.setUserState(
                    UserState.Success(user,
                        ProfileEditCallback(model, 16),
                        ProfileEditCallback(model, 17),
                        ProfileEditDismissCallback(model, 16),
                        scrollTarget, aboutMeState)
                )
            }
            28 -> {
                val draft = receiver as DraftQuickPost
                // The captions flag is copied only when an uploaded video exists, and the action
                // runs in either case.
                if (draft.hasUploadedVideoAsset) {
                    draft.isCaptionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                }
                (argument as MNAction).run()
            }
            else -> {
                // The refresh callback runs first, and then the new asset's image is preloaded by
                // its URL.
                Timber.d("Pending Asset Uploaded!")
                (receiver as NetworkRefreshCallback).run()

                RemoteAsset.preloadImage((argument as DraftQuickPost).newAsset().assetUrl)
            }
        }
    }
}
