package com.syrino.android.features.midetec.fragments

import com.syrino.android.features.content.composer.screens.PostComposerFragment
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.spaces.api.BaseOwnableSpace
import com.syrino.android.databinding.FragmentFlexSpaceBinding
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.events.EventBus
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.awaitCancellation
import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedHost
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.feed.shared.FeedPlatform
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.FlexSpaceConversationDetailFragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.ui.fragments.MBFragment

/** The screen of one space (a flex space, or the network): its name and its feed, opened at one of its features. */
class FlexSpaceFragment : MBFragment(), FeedHost
{
    /** The space's feed, once the screen is built. */
    var feedComposite: FeedComposite? = null
        private set

    override val platform: FeedPlatform = object : FeedPlatform
    {
        override fun showDialog(dialog: DialogFragment) = FragmentNavigator.showDialog(dialog)
        override fun showUserDetails(user: User) = Unit
        // A screen not in front (e.g. passed through as the screens above it closed) shows none.
        override fun showError(error: CommandError) { if (isResumed) DialogUtil.showError(error) }
    }

    override fun toggleHostScrollIntercept(enable: Boolean)
    {
        feedComposite?.toggleScrollIntercept(enable)
    }

    override fun setHostBackgroundColor(color: Int)
    {
        view?.setBackgroundColor(color)
    }

    override fun registerHostFragmentResultHandler(requestKey: String, onResult: MNAction)
    {
        parentFragmentManager.setFragmentResultListener(requestKey, this) { _, _ -> onResult.run() }
    }

    /** The id of the space shown. */
    val spaceId: Long
        get() = requireArguments().getLong(ARG_SPACE_ID)

    /** The feature the space was opened at; null for its feed. */
    val feature: OwnableSpaceFeature?
        get() = OwnableSpaceFeature.fromKey(arguments?.getString(ARG_FEATURE))

    /** The member list the space was opened at; null for all its members. */
    val memberListType: SpaceMembersFragment.MemberListType?
        get() = arguments?.getString(ARG_MEMBER_LIST_TYPE)?.let { SpaceMembersFragment.MemberListType.valueOf(it) }

    /** The space shown, looked up by its id. */
    val space: OwnableSpace
        get() = if (Network.hasCurrent() && Network.current().id == spaceId) Network.current() else FlexSpace.get(spaceId)

    /** The screen's views: its root and background image. */
    lateinit var binding: FragmentFlexSpaceBinding
        private set

    /** The space the screen is about, with its images. */
    val primarySpaceContext: BaseOwnableSpace
        get() = space as BaseOwnableSpace

    fun resolveDimen(@DimenRes dimenId: Int): Int = resources.getDimensionPixelSize(dimenId)

    fun resolveColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(requireContext(), colorId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            binding = FragmentFlexSpaceBinding(this, ImageView(context).also { addView(it) })
            val title = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                text = space.name
            }
            addView(title)
            // The space's name opens its About page.
            if (space is FlexSpace) title.setOnClickListener { AboutFlexSpaceFragment.create(space as FlexSpace).show() }
            // Collections fetched again with the user's membership changed (a join, a purchase) draw the screen anew.
            val member = space.isMember
            viewLifecycleOwner.lifecycleScope.launch {
                Network.current().flexSpaceCollectionsFlow.collect {
                    if (space.isMember != member) parentFragmentManager.run { beginTransaction().detach(this@FlexSpaceFragment).commit(); beginTransaction().attach(this@FlexSpaceFragment).commit() }
                }
            }
            // A realtime update of the space shows its new name.
            viewLifecycleOwner.lifecycleScope.launch {
                EventBus.app.subscribe().filterIsInstance<SpaceUpdatedEvent>().collect { if (it.space.id == spaceId) title.text = it.space.name }
            }
            // A flex space's chat tab opens its conversation.
            if (space is FlexSpace) addView(Button(context).apply {
                setText(com.syrino.android.R.string.chat_open)
                setOnClickListener { FlexSpaceConversationDetailFragment.create(Conversation.forSpace(spaceId)).show() }
            })
            // The space's more menu (info, invite, muting its chat...).
            addView(Button(context).apply {
                setText(R.string.space_more)
                setOnClickListener { DialogUtil.showSpaceMoreMenu(space) }
            })
            // A space sold in a bundle the user doesn't have offers its plan page.
            val plan = space.suggestedPlan
            if (!space.isMember && plan.bundleId != 0L)
            {
                addView(Button(context).apply {
                    text = PaymentUtils.getSpacePaidButtonText(space).get(context)
                    setOnClickListener { PlanAboutLauncher.forBundleId(plan.bundleId).go() }
                })
            }
            // Any other flex space the user is not in is joined from here (CapturedConsumer 18).
            else if (!space.isMember && space is FlexSpace)
            {
                val join = com.syrino.android.app.component.button.ButtonModel().setButtonText(com.syrino.android.app.models.strings.MNString.fromStringRes(R.string.join))
                join.setOnClickHandler { app.dispatch.CapturedConsumer(it, this@FlexSpaceFragment, 18).accept(null) }
                com.syrino.android.app.component.button.ButtonComponent(join).addTo(this)
            }
            // A space opened at its member list, events or chat shows that screen in place of its feed.
            val featureScreen = when (feature)
            {
                OwnableSpaceFeature.MEMBER_LIST -> SpaceMembersFragment.create(space, memberListType ?: SpaceMembersFragment.MemberListType.ALL)
                OwnableSpaceFeature.EVENTS -> com.syrino.android.features.events.screens.EventsFragment.create(space, "upcoming")
                OwnableSpaceFeature.CHAT -> FlexSpaceConversationDetailFragment.create(Conversation.forSpace(spaceId))
                else -> null
            }
            if (featureScreen != null)
            {
                addView(android.widget.FrameLayout(context).apply { id = R.id.space_feature_content }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                if (childFragmentManager.findFragmentById(R.id.space_feature_content) == null)
                    childFragmentManager.beginTransaction().replace(R.id.space_feature_content, featureScreen).commit()
            }
            else if (space.isMember)
            {
                addView(Button(context).apply {
                    setText(R.string.composer_create)
                    setOnClickListener { FragmentNavigator.showFragment(PostComposerFragment.create(spaceId)) }
                })
                // A space with a course opens its contents.
                (space as? FlexSpace)?.takeIf { it.hasCourse }?.let { course -> addView(Button(context).apply {
                    setText(R.string.course_open)
                    setOnClickListener { com.syrino.android.features.course.screens.CourseContentFragment.create(course).show() }
                }) }
                val feed = FeedComposite(FeedModel(this@FlexSpaceFragment, spaceId))
                feedComposite = feed
                feed.addTo(this)
                // A card taken out of the feeds (e.g. a deleted post) makes the feed load again.
                val feedInstance = Feed.getOrCreateFeedInstanceForSpace(space)
                val onStale = MNAction { feed.model.feedModel.signalCollectionStale() }
                feedInstance.onCollectionStale = onStale
                // The feed stops being told once the screen's views are gone.
                viewLifecycleOwner.lifecycleScope.launch {
                    try { awaitCancellation() }
                    finally { if (feedInstance.onCollectionStale === onStale) feedInstance.onCollectionStale = null }
                }
                feed.refresh()
            }
        }
    }

    /** The space shown, as a flex space. */
    val flexSpace: FlexSpace
        get() = FlexSpace.get(spaceId)

    /** Fetches the network's collections again, which carry the user's membership of [space]. */
    fun fetchUserMembershipData(space: FlexSpace)
    {
        Timber.d("Fetching the membership of space %s", space.id)
        fetchMemberships()
    }

    companion object
    {
        private const val ARG_SPACE_ID = "space_id"
        private const val ARG_FEATURE = "feature"
        private const val ARG_MEMBER_LIST_TYPE = "member_list_type"

        /** Fetches the network's collections again, with the user's memberships, and hands them on to the screens following them. */
        @JvmStatic
        fun fetchMemberships()
        {
            val network = Network.current()
            network.fetchFlexSpaceCollections(null, MNAction { network.flexSpaceCollectionsFlow.tryEmit(network.flexSpaceCollections) },
                MNConsumer { DialogUtil.showError(it) })
        }

        /** The screen of [space], opened at [feature] (its feed when null). */
        @JvmStatic
        @JvmOverloads
        fun create(
            space: OwnableSpace,
            feature: OwnableSpaceFeature? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
        ): FlexSpaceFragment = FlexSpaceFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_SPACE_ID, space.id)
                putString(ARG_FEATURE, feature?.key)
                putString(ARG_MEMBER_LIST_TYPE, memberListType?.name)
            }
        }
    }
}
