/*
 * Routes one asynchronous result to one of many unrelated UI, payment, deep-link, poll, upload and
 * paging handlers, picked by the integer case stored at construction. Each instance holds two
 * untyped context objects, primary and secondary, that are cast to whatever the selected case
 * expects. When acceptThrows receives a result, it casts that result, updates the context objects,
 * and often passes control on to a follow-up action, consumer or CompletableDeferred. If the case
 * id and the stored objects do not match, the casts throw ClassCastException. Any case id outside
 * the named constants falls through to the upload-success branch.
 */
package dispatch

import app.dispatch.ButtonRunnable
import app.composer.callbacks.ErrorConsumer
import app.composer.callbacks.VideoAttachmentAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationSuggestedMembersModel
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentSuggestedMembersModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.media.UploadRunnable
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import containercallbacks.ArgCallback
import refreshcallbacks.RefreshErrorCallback
import refreshcallbacks.RefreshSuccessCallback
import actioncallbacks.ActionCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.composer.actions.DispatchAction
import planactions.PlanAction
import profileactions.RetryAction
import spaceabout.NavigationAction
import spaceabout.SpaceAboutCallback
import tasks.ChainedRunnable
import org.jsoup.nodes.Element
import timber.log.Timber
import upload.UploadStepConsumer
import kotlinx.coroutines.CompletableDeferred

/**
 * Dispatches callback results to the handler selected by [caseId].
 */
class ResultDispatcher(
    @JvmField val secondary: Any?,
    @JvmField val primary: Any?,
    @JvmField val caseId: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Builds a REFERRAL_DATA_RECEIVED dispatcher. The deep-link context is stored as secondary and
     * the subscription handler as primary, which is the order that branch casts them back in.
     */
    constructor(callback: SubscriptionHandler, context: DeepLinkContext)
            : this(
        context,
        callback,
        REFERRAL_DATA_RECEIVED
    )

    /**
     * Runs once per delivered result, and every cast in the chosen branch must succeed. Several
     * branches cast the result only to check its type and never use it afterwards, yet a wrong
     * type still throws before any side effect happens.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(result: Any?) {
        when (caseId) {
            // Any command error that arrives here leads to a reload of the subscribed bundle on
            // the main container fragment, passing false and a callback that wraps case 28.
            BUNDLE_SUBSCRIBED_CALLBACK -> {
                result as CommandError
                (secondary as MainContainerFragment)
                    .loadSubscribedBundle(
                        primary as SubscriptionHandler,
                        false,
                        ArgCallback(28))
            }
            // Marks the greeting as opened before it notifies the fragment callback with false, so
            // the user's state is already updated by the time the callback runs.
            DEEP_LINK_SUCCESS_MODAL -> {
                result as CommandError
                (secondary as User)
                    .markGreetingOpened()
                (primary as FragmentCallback)
                    .accept(false)
            }
            ASSET_FILE_SELECTED -> {
                // An empty optional means nothing was selected, so the branch does nothing and no
                // attachment is made.
                val asset = (result as MNOptional<*>).value

                if (asset != null) {
                    // The cast of secondary to ComposerComponent here smart-casts it for the rest
                    // of the block, so the following access to secondary.model and
                    // subscriptionContext depends on this line coming first.
                    val attachmentAction = VideoAttachmentAction(
                        primary as VideoAttachmentComponent,
                        secondary as ComposerComponent
                    )

                    (secondary.model as ComposerComponentModel)
                        .draftPost
                        .attachAsset(
                            secondary.subscriptionContext,
                            attachmentAction,
                            ErrorConsumer(0),
                            asset as LocalFileInfo
                        )
                }
            }
            SPACE_ABOUT_DATA_LOADED -> {
                // The fetched space is saved on the builder before the branch is chosen, so both
                // the course path and the direct path see it.
                val space = result as Space
                val builder = secondary as SpaceAboutNavigationBuilder
                builder.fetchedSpace = space
                val flexSpace = space as? FlexSpace
                val action = primary as NavigationAction

                // Only spaces that are flex spaces and have a course fetch extra course data
                // first, and the navigation action is handed to that fetch through its callbacks
                // instead of running here. Every other space runs the action at once.
                if (flexSpace != null && flexSpace.hasCourse) {
                    (builder.fetchedSpace as FlexSpace)
                        .courseFeature
                        .fetchSupplementalCourseData(
                            MBApplication.mainActivity,
                            ActionCallback(6, action),
                            SpaceAboutCallback(builder, 1)
                        )
                } else {
                    action.run()
                }
            }
            PRODUCTS_LIST_FETCHED -> {
                // Mirrors the space-about case for bundles. The fetched bundle is stored first,
                // and then either course data is loaded through the plan action or the action is
                // invoked directly.
                val bundle: BundleThinData = result as BundleData
                val builder = secondary as PlanAboutLauncher.BundleNavigationBuilder
                builder.fetchedBundle = bundle
                if (bundle.associatedSpace.hasCourse()) {
                    builder.loadCourseData(primary as PlanAction)
                } else (primary as PlanAction).invoke()
            }
            INVITES_DECODED -> {
                val inviteData = result as InviteData
                (secondary as DeepLinkContext)
                    .decodedInvite = inviteData

                // The cast to a nullable MNAction lets primary be null. The decoded invite is
                // stored on the context before the follow-up runs, so the follow-up can read it.
                MNCallback.safeInvoke(primary as MNAction?)
            }
            INVITE_DECODE_ERROR -> {
                // The invite token is cleared before the error is forwarded, so a handler that
                // inspects the context sees no token left.
                val error = result as CommandError
                (secondary as DeepLinkContext)
                    .clearInviteToken()

                MNCallback.safeInvoke(
                    primary as MNConsumer<CommandError>?,
                    error
                )
            }
            REFERRAL_DATA_RECEIVED -> {
                // Opens the share card with the referral link from the handler's view context, and
                // only after that signals success on the deep-link context.
                result as ReferralLinkData
                AppUtil.launchShareCard(
                    (primary as SubscriptionHandler).viewContext,
                    result.referralLink
                )
                (secondary as DeepLinkContext).signalSuccess()
            }
            // The tax data is applied to the breakdown model and the calculating flag is cleared
            // before the optional consumer hears whether the tax ID is valid. A null primary skips
            // that report.
            TAX_FETCHED -> {
                result as TaxData
                (secondary as PriceBreakdownDriver)
                    .run {
                        breakdownModel
                            .setTaxData(result)
                        setIsTaxBeingCalculated(false)
                        (primary as MNConsumer<Boolean>?)?.accept(result.isTaxIdValid)
                    }
            }
            FEED_CONFIG_SEGMENTS_LOADED -> {
                val data = result as ListData<GeneratedSegmentData>
                // Keeps only the segments whose member count reaches the minimum held in primary,
                // and a null primary means a minimum of 0, which keeps every segment. For example,
                // with primary 3 and segments of 2, 3 and 5 members, the segments of 3 and 5
                // remain.
                val items = data.items.filter {
                    it.members.size >= ((primary as Int?) ?: 0)
                }

                // The filtered list replaces the items on the same ListData object, which is then
                // passed on.
                data.items = items
                (secondary as MNConsumer<ListData<GeneratedSegmentData>>).accept(data)
            }
            PLAN_BUY_CLICKED -> {
                result as PlanData
                (secondary as BaseAboutPlanFragment<*>).run {
                    // While buying is disabled, a click has no effect at all. Token-gated plans
                    // only show a warning and never reach the buy flow.
                    if (!shouldDisableBuy()) {
                        if (result.isTokenGated) {
                            ToastUtil.showWarning(
                                MNString.fromStringRes(R.string.token_gated_checkout_warning))
                        } else {
                            onBuyButtonClicked(
                                (primary as PriceBreakdownComposite).model,
                                result)
                        }
                    }
                }
            }
            // Runs only if the tooltip reference holds a component. Its x position is the target's
            // horizontal center minus the container's left edge on screen.
            TOOLTIP_RENDERED -> {
                result as HorizontalSplitContainerComponent

                (primary as Ref.ObjectRef<TooltipComponent?>)
                    .element
                    ?.run {
                        val rightComponent = result.rightComponent
                        // If there is no right component, the center of the screen for the
                        // fragment's view context is used instead. For example, a center at 540
                        // with the container at x 40 gives an x position of 500.
                        val location =
                            if (rightComponent != null)
                                rightComponent.xCenterOnScreen
                            else
                                Config.getScreenHorizontalCenter((secondary as BaseAboutPlanFragment<*>)
                                    .viewContext)

                        (model as TooltipModel)
                            .setXPosition(
                                location - result.xOnScreen
                            )
                            .show()
                            .markDirty()

                        // The model is marked dirty before this call, so re-rendering picks up the
                        // new position and the shown state.
                        renderAndPopulate()
                    }
            }
            PRODUCTS_LIST_ITEM_CLICKED -> {
                result as ProductListItemModel
                // The clicked item itself is not read. The Space About popup opens only for
                // multi-product bundles, in bundled-product mode and skipping the plan about page;
                // single-product bundles do nothing.
                if ((secondary as ExternalPlanAboutFragment)
                        .bundle
                        .isMultiProductBundle) {
                    Timber.d("Showing Space About UI (Bundled Product Mode)...")
                    ContentController.selectSpaceForAboutPopup(primary as Network)
                        .withForceSkipPlanAboutPage(true)
                        .withBundledProductMode(true)
                        .go()
                }
            }
            BUNDLE_LIST_LOADED -> {
                // The items are always forwarded to the consumer, even when empty. The secondary
                // button is updated only when at least one item exists.
                val items = (result as ListData<*>).items
                (secondary as MNConsumer<Any?>).accept(items)

                if (items.isNotEmpty()
                ) {
                    primary as InternalPlanAboutFragment

                    // Already-purchased plans get a disabled "already purchased" button. Otherwise
                    // the subscribe button is shown and scrolledToBottom is set to true.
                    if (primary.isAlreadyPurchased()) {
                        primary.setSecondaryButton(R.string.product_already_purchased, LegacyButtonStyle.DISABLED)
                    } else {
                        primary.setSecondaryButton(R.string.subscribe_button)
                        primary.scrolledToBottom = true
                    }
                }
            }
            PAST_DUE_BUTTON_CLICKED -> {
                result as LegacyButtonModel
                val component = secondary as LegacyButtonComponent
                // The button is marked busy before the chained runnable starts, and the chain is
                // run immediately on the calling thread.
                component.model.markBusy()
                val buttonRunnable = ButtonRunnable(component, 3)
                primary as PastDuePopup
                ChainedRunnable(buttonRunnable, 21).run()
            }
            CHILDREN_LOADED -> {
                val children = result as List<BaseComponent<*, *>>
                val host = secondary as ChildrenHostComponent
                // Children are added in list order, and the optional follow-up runs only after all
                // of them are attached.
                for (child in children) {
                    host.addChild(child)
                }
                MNCallback.safeInvoke(primary as MNAction?)
            }
            IMAGE_CLICKED -> {
                result as ImageComponent
                val element = secondary as Element
                // The link comes from the jsoup element's href attribute, not from the clicked
                // image. It is then passed, together with the blocks component, to that
                // component's link click handler.
                val url = element.attr("href")
                Timber.d("Link Clicked: %s", url)
                val htmlBlocksComponent = primary as HtmlBlocksComponent
                MNCallback.safeInvoke(htmlBlocksComponent.linkClickHandler, htmlBlocksComponent, url)
                return
            }
            POLL_VOTES_LATERAL_TABS_CREATED -> {
                result as OwnableSpace

                // The loading dialog closes before any tab is built.
                LoadingDialog.close()
                val fragment = secondary as PublicAnswerersFragment

                // Registers one tab per poll choice, keyed by the choice id and labelled with its
                // short display string. Each tab gets its own answerers list for that choice.
                for (choice in (fragment.pollCardLazy.value as PollCard).choices.rawDataList) {
                    fragment.registerTab(
                        choice.id,
                        (fragment.pollCardLazy.value as PollCard).choices.getShortDisplayString(
                            choice.id
                        ),
                        PublicAnswerersList
                            .create(fragment.pollCardLazy.value as PollCard,
                                choice)
                    )
                }
                MNCallback.safeInvoke(primary as MNAction?)
            }
            POLL_VOTE_LIST_CELL_MEMBERS_FETCHED -> {
                result as List<*>
                val publicAnswerersList = secondary as PublicAnswerersList
                // The flag is set before the consumer receives the list, so it is true exactly
                // when the fetched list has entries.
                publicAnswerersList.hasAnswerers = result.isNotEmpty()
                (primary as MNConsumer<List<*>>).accept(result)
            }
            MEMBER_CLICKED -> {
                result as MemberListComponent
                val publicAnswerersList = secondary as PublicAnswerersList
                val member = primary as MemberData

                // If a different member was selected before, that old row is refreshed so it can
                // drop its selection. Clicking the member who is already selected refreshes only
                // that one row.
                if (publicAnswerersList.selectedMember != member) {
                    publicAnswerersList.notifyItemChanged(publicAnswerersList.selectedMember)
                }
                publicAnswerersList.selectedMember = member
                publicAnswerersList.notifyItemChanged(member)
            }
            SIMILARITIES_LOADED -> {
                // The similarities text is stored on the avatar model and also written straight
                // into the bound view. The description is shown and the spinner hidden.
                val similarities = result as String
                (secondary as AvatarDetailComponent).model.avatar.similarities = similarities
                val binding = primary as ComponentAvatarDetailBinding
                val avatarDescription = binding.avatarDescription
                avatarDescription.text = similarities
                avatarDescription.visible()
                binding.spinnerView.gone()
            }
            PEOPLE_EXPLORER_PAGE_LOADED -> {
                // All page handling, including completion of the deferred, is delegated to the
                // loader.
                PeopleExplorerLoader.handlePageLoaded(
                    secondary as PeopleExplorerLoader,
                    primary as CompletableDeferred<PageLoadResult>,
                    result as ListData<*>
                )
            }
            GLOBAL_CREATION_SPACES_LOADED -> {
                val data = result as ListData<TagData>
                val model = secondary as GlobalCreationSpacesPageableModel
                // The page counter goes up even when the response is empty.
                model.page = model.page + 1

                if (data.isNotEmpty()) {
                    model.spaces.addAll(data.items.map {
                        Tag.create(it)
                    })
                }
                (primary as CompletableDeferred<PageLoadResult>)
                    .complete(PageLoadResult.Success(
                        data.size(),
                        data.isNotEmpty()
                    ))
            }
            REFRESH_RECYCLER_FRAGMENT_ON_SPACE_DATA_LOADED -> {
                result as RecyclerModel

                val fragment = secondary as RecyclerComponent

                // The refreshing indicator is switched on only if it is not already showing, and
                // then the adapter is forced to refresh. Both the success and the error callbacks
                // are tied back to the same recycler component.
                if (!fragment.isRecyclerRefreshing) {
                    fragment.toggleRecyclerRefreshing(true)
                }

                ((primary as PeopleExplorerListFragment).adapterLazy.value as ComponentAdapter)
                    .forceRefresh(
                        RefreshSuccessCallback(fragment, 1),
                        RefreshErrorCallback(fragment, 2))
            }
            LOCATION_SUGGESTED_MEMBERS_LOADED -> {
                // Each member is turned into an avatar and appended to the existing items. The
                // page result always passes false as its second argument, whatever the count, so
                // this source yields a single page.
                result as ListData<MemberData>
                (secondary as LargeLocationSuggestedMembersModel)
                    .items
                    .addAll(result
                        .items
                        .map {
                            Avatar.createForPerson(it)
                        })
                (primary as CompletableDeferred<PageLoadResult>)
                    .complete(PageLoadResult.Success(
                        result.items.size,
                        false
                    ))
            }
            SUPPLEMENTAL_DATA_LOAD_ERROR -> {
                val error = result as CommandError
                val person = primary as Person
                val model = secondary as YourProfileFragmentModel
                // The error state carries a retry action bound to this model and person, so a
                // retry reloads the same profile's supplemental data.
                model.supplementalDataState = SupplementalDataState.Error(
                    error,
                    RetryAction(model, person, 22)
                )
            }
            LIST_ITEM_CLICKED -> {
                result as SpaceListItemModel

                val fragment = secondary as MovePostFragment
                // The clicked space is identified by the Tag held in primary; the list item model
                // in result is ignored.
                fragment.fragmentModel()
                    .signalSpaceClicked(
                        fragment,
                        primary as Tag,
                        DispatchAction(23))
            }
            MOVE_LIST_SEARCH_RESULTS -> {
                // Search-result handling is delegated to the SearchResults helper along with the
                // consumer.
                MovePostFragmentModel.SearchResults.handleSearchResults(
                    secondary as MovePostFragmentModel.SearchResults,
                    primary as MNConsumer<*>,
                    result as ListData<*>
                )
            }
            SEGMENT_SUGGESTED_MEMBERS_LOADED -> {
                // This works the same way as the location branch: members are mapped to avatars
                // and appended, and the page is completed with the item count and false.
                result as ListData<MemberData>

                (secondary as LargeSegmentSuggestedMembersModel)
                    .items
                    .addAll(result
                        .items
                        .map {
                            Avatar.createForPerson(it)
                        })

                (primary as CompletableDeferred<PageLoadResult>)
                    .complete(
                        PageLoadResult.Success(
                            result.items.size,
                            false
                        )
                    )
            }

            else -> {
                // Reached by any case id without a named constant above. The upload runnable runs
                // before the step consumer receives the upload data.
                result as KalturaUploadData

                Timber.d("File Upload Success!")
                (secondary as UploadRunnable).run()
                (primary as UploadStepConsumer).accept(result)
            }
        }
    }

    /**
     * The case ids are the contiguous values 0 to 28, each used by exactly one branch of
     * acceptThrows. Because the instance is Serializable while primary and secondary are typed
     * Any?, Java serialization succeeds only if the objects held in them are serializable too.
     */
    companion object {
        private const val BUNDLE_SUBSCRIBED_CALLBACK = 0
        private const val DEEP_LINK_SUCCESS_MODAL = 1
        private const val ASSET_FILE_SELECTED = 2
        private const val SPACE_ABOUT_DATA_LOADED = 3
        private const val PRODUCTS_LIST_FETCHED = 4
        private const val INVITES_DECODED = 5
        private const val INVITE_DECODE_ERROR = 6
        private const val REFERRAL_DATA_RECEIVED = 7
        private const val TAX_FETCHED = 8
        private const val FEED_CONFIG_SEGMENTS_LOADED = 9
        private const val PLAN_BUY_CLICKED = 10
        private const val TOOLTIP_RENDERED = 11
        private const val PRODUCTS_LIST_ITEM_CLICKED = 12
        private const val BUNDLE_LIST_LOADED = 13
        private const val PAST_DUE_BUTTON_CLICKED = 14
        private const val CHILDREN_LOADED = 15
        private const val IMAGE_CLICKED = 16
        private const val POLL_VOTES_LATERAL_TABS_CREATED = 17
        private const val POLL_VOTE_LIST_CELL_MEMBERS_FETCHED = 18
        private const val MEMBER_CLICKED = 19
        private const val SIMILARITIES_LOADED = 20
        private const val PEOPLE_EXPLORER_PAGE_LOADED = 21
        private const val GLOBAL_CREATION_SPACES_LOADED = 22
        private const val REFRESH_RECYCLER_FRAGMENT_ON_SPACE_DATA_LOADED = 23
        private const val LOCATION_SUGGESTED_MEMBERS_LOADED = 24
        private const val SUPPLEMENTAL_DATA_LOAD_ERROR = 25
        private const val LIST_ITEM_CLICKED = 26
        private const val MOVE_LIST_SEARCH_RESULTS = 27
        private const val SEGMENT_SUGGESTED_MEMBERS_LOADED = 28
    }
}
