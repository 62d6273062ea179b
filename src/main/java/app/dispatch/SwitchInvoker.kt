/*
 * Evaluates one of thirty zero-argument bodies against a single target, with the body chosen by
 * index, and returns its result as Any. Most indices bind a generated view-binding class to a
 * component's rootView. The rest read fragment arguments with a default, build a view-model
 * factory or toolbar layout state, log click analytics, open the segment members screen, or push
 * realtime video data into feed post cards. Each branch casts target to the type it needs, so an
 * instance must be created with a matching index and target or invoke throws ClassCastException.
 * Branches that only cause side effects return Unit.
 */
package app.dispatch

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.spaces.about.FlexSpaceAboutSpace
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.databinding.ComponentSearchResultFlexSpaceBinding
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

/** Runs one of several small lambda bodies, chosen by [index], against [target]. */
class SwitchInvoker(val target: Any, val index: Int) : () -> Any {
    /**
     * Any index above 28, or a negative one, falls through to the else branch and casts target to
     * SearchResultSpacePageComponent.
     */
    override fun invoke(): Any = when (index) {
                    // bind attaches the binding to the view the component already holds instead of
                    // inflating a new layout, so every call on the same component yields a binding
                    // over the same views.
                    0 -> ComponentEventRsvpBinding.bind((target as EventRSVPComponent).rootView)
                    1 -> run {
                        // The member id is converted to a string for the analytics targetId, and
                        // the branch returns Unit because logging has no result.
                        ClickAnalyticsEventModel(ClickEvent.MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST, target = ObjectType.USER, targetId = (target as MemberData).id.toString()).logEvent()
                        Unit
                    }
                    // CourseItemCard.empty() is the default supplied for the quiz_questions
                    // argument.
                    2 -> (target as QuizFragment).getArgumentSafe("quiz_questions", CourseItemCard.empty())
                    // A missing arguments bundle gives 0 through the elvis operator, and
                    // Bundle.getInt also returns 0 for a missing key, so both cases yield position
                    // 0.
                    3 -> (target as QuizQuestionFragment).arguments?.getInt("position") ?: 0
                    4 -> ComponentPollPercentageLayoutBinding.bind((target as PollPercentageComponent).rootView)
                    5 -> run {
                        // The space argument, or FlexSpace.EMPTY as its default, is wrapped in a
                        // new FlexSpaceAboutSpace on every call.
                        FlexSpaceAboutSpace((target as AboutFlexSpaceFragment).getArgumentSafe<FlexSpace>("space", FlexSpace.EMPTY))
                    }
                    6 -> (target as FullTableOfContentsPopup).getArgumentSafe<Course<*>>("course", Course.EMPTY)
                    // Yields a factory, not the view model itself, seeded with the custom_field
                    // argument or CustomField.EMPTY.
                    7 -> CustomFieldsDrilldownFragmentModel.Factory((target as CustomFieldsDrilldownFragment).getArgumentSafe<CustomField>("custom_field", CustomField.EMPTY))
                    // A freshly constructed AboutMeQuestions serves as the default.
                    8 -> (target as AboutMeSuggestionFragment).getArgumentSafe("questions", AboutMeQuestions())
                    9 -> run {
                        // One thumbnail event can reach several cards: every PostCard in
                        // Feed.cards whose main video external asset id equals the event's is
                        // updated. The is check in the filter drops other card types, which is
                        // what lets the later cast to PostCard succeed.
                        val data = target as VideoThumbnailCapturedData
                        val externalAssetId = data.externalAssetId
                        // Collect matching posts first, then update them
                        Feed.cards.values
                            .filter { it is PostCard && it.mainVideoExternalAssetId == externalAssetId }
                            .forEach { (it as PostCard).updateFromRealtime(data) }
                        // Returns Unit even when no card matches the asset id.
                        Unit
                    }
                    10 -> run {
                        val data = target as VideoTranscodingFinishedData
                        // An event for a post that Feed.getPostCard does not return is dropped
                        // without any update or toast.
                        val card = Feed.getPostCard(data.postId)
                        if (card != null) {
                            card.updateFromRealtime(data)
                            // Tell the creator once their video has finished processing
                            if (data.creatorId == User.current().id && data.assetStatus == "complete") {
                                ToastUtil.showSuccess(2131953924)
                            }
                        }
                        Unit
                    }
                    // Returns whatever refreshTopPinnedPostsPreference returns for this feed
                    // instance.
                    11 -> FeedInstance.refreshTopPinnedPostsPreference(target as FeedInstance)
                    // A new CollapsingToolbarLayoutState wraps the given toolbar state on each
                    // invoke, so repeated calls do not share one layout state.
                    12 -> CollapsingToolbarLayoutState(target as CollapsingToolbarState)
                    13 -> ComponentExternalOnboardingFooterBinding.bind((target as ExternalOnboardingFooterComponent).rootView)
                    14 -> ComponentExternalOnboardingHeaderBinding.bind((target as ExternalOnboardingHeaderComponent).rootView)
                    15 -> ComponentSignedInAsBinding.bind((target as ExternalSignedInAsComponent).rootView)
                    16 -> ComponentSocialSigninButtonBinding.bind((target as ExternalSocialSignInButtonComponent).rootView)
                    17 -> ComponentSearchInitialStateHeaderBinding.bind((target as SearchInitialStateHeaderComponent).rootView)
                    18 -> ComponentSearchResultAppLinkBinding.bind((target as SearchResultAppLinkComponent).rootView)
                    19 -> ComponentSearchResultArticleBinding.bind((target as SearchResultArticleComponent).rootView)
                    20 -> ComponentSearchResultCommentBinding.bind((target as SearchResultCommentComponent).rootView)
                    21 -> ComponentSearchResultEventBinding.bind((target as SearchResultEventComponent).rootView)
                    22 -> ComponentSearchResultArticleBinding.bind((target as SearchResultEventPageComponent).rootView)
                    23 -> ComponentSearchResultFlexSpaceBinding.bind((target as SearchResultFlexSpaceComponent).rootView)
                    24 -> ComponentSearchResultMemberBinding.bind((target as SearchResultMemberComponent).rootView)
                    25 -> ComponentSearchResultPollBinding.bind((target as SearchResultPollComponent).rootView)
                    // The segment result binds the shared compose view layout rather than a
                    // search-specific binding.
                    26 -> ComposeViewLayoutBinding.bind((target as SearchResultSegmentComponent).rootView)
                    27 -> run {
                        // The members screen opens for every segment, in the current network,
                        // before the analytics check runs.
                        SpaceMembersFragment.Companion.create(Network.current(), target as Segment, true).show()

                    // responseType may be null, and comparing with == true treats null as not a
                    // custom field segment, so no event is logged then.
                    if ((target as Segment).responseType?.isCustomFieldSegment == true) {
                        // The segment id, as a string, is logged as a space target.
                        ClickAnalyticsEventModel(ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_SEARCH, target = ObjectType.SPACE, targetId = (target as Segment).id.toString()).logEvent()
                    }
                    Unit
                    }
                    28 -> ComponentSearchResultSimplePostBinding.bind((target as SearchResultSimplePostComponent).rootView)
                    else -> ComponentSearchResultArticleBinding.bind((target as SearchResultSpacePageComponent).rootView)
    }
}
