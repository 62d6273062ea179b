/*
 * Builds a full-screen popup that celebrates a referred member joining the current network, with
 * confetti, the member's avatar and name, an action button and, optionally, the inviter's referral
 * link. The member arrives as a serialized argument set by create() and is read lazily once
 * arguments exist. onCreate logs an analytics view event and requests the referral link, which is
 * written into the clipboard field when it arrives; onSetupComponents then configures the
 * components and adds them to the body. Two network flags steer the layout: invite support decides
 * whether the clipboard section appears at all, and the ambassador program chooses between a
 * reward card and a plain copy hint, along with several paddings.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Celebration popup shown when a referred member joins. Build instances through create(), which
 * sets the required arguments.
 */
class ReferredUserJoinedFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Components are built with the fragment but only configured in onSetupComponents;
     * rewardStatus, divider and nextLevelText are set up and added only when the ambassador
     * program is enabled.
     */
    private val title = TitleComponent(TitleModel.createFor(this))
    private val bodyText = LegacyTextComponent(LegacyTextModel())
    private val avatarStack = StackedAvatarComponent(StackedAvatarModel())

    private val rewardStatus = RewardStatusComponent(RewardStatusModel())
    private val divider = DividerComponent.separator(ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder), false)
    private val nextLevelText = LegacyTextComponent(LegacyTextModel())

    private val copyHintText = LegacyTextComponent(LegacyTextModel())
    private val clipboardField = ClipboardFieldComponent(ClipboardFieldModel())

    private val contentContainer = ContainerComponent.create()
    private val rewardContainer = ContainerComponent.createWhiteCard()
    private val clipboardContainer = ContainerComponent.createWhiteCard()

    /**
     * Assigned in onSetupComponents because its label depends on newUser, which needs the fragment
     * arguments; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var actionButtonComponent: LegacyButtonComponent

    /**
     * Lazy because arguments only exist after create() has set them; if the "user" entry is
     * missing, the cast of the null result throws.
     */
    private val newUser: MemberData by lazy { requireArguments().getSerializable("user") as MemberData }
    /**
     * Both flags are read once, on first use, and then stay fixed for this fragment's lifetime
     * even if the current network changes.
     */
    private val shouldShowClipboard: Boolean by lazy { Network.current().isInviteEnabled }
    private val isAmbassadorEnabled: Boolean by lazy { Network.current().isAmbassadorProgramEnabled }

    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackInviteAcceptedEvent()
        // The link is stored in the clipboard field model on success, whether or not the clipboard
        // section is later added to the body.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { referralLink -> clipboardField.model.setCopyableText(referralLink) },
            { }
        )
    }

    override fun onDetach() {
        // Runs on every detach, so the ambassador new-level flag on the current user is cleared
        // once this popup has been shown.
        User.current().clearAmbassadorNewLevelReached()
        super.onDetach()
    }

    override fun onSetupComponents() {
        // Body and footer get the same colour so the popup reads as one surface.
        withBodyBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this))
        withFooterBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this))

        // The label depends on whether private chat with the new user is enabled; so does the click
        // handler below, which then also opens the private chat.
        val button = if (User.current().isPrivateChatEnabled(newUser)) {
            MNString.fromStringRes(R.string.ask_for_private_chat)
        } else {
            MNString.fromStringRes(R.string.dismiss)
        }
        actionButtonComponent = LegacyButtonComponent.create(button, LegacyButtonStyle.FILL_NETWORK_NO_MARGINS)

        title.model
            .setTitle(MNString.fromStringRes(R.string.referrer_joined_title, newUser.firstName))
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        title.attachToFragment(this)

        // The confetti view is laid over the whole popup as a foreground matching the parent in
        // both directions.
        val konfettiView = KonfettiView(requireContext())
        konfettiView.startRainParty()
        setCustomForeground(konfettiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Padding and margin are applied only in ambassador mode, the only case in which the
        // reward card is added.
        if (isAmbassadorEnabled) {
            rewardContainer.withHorizontalPaddingRes(R.dimen.jumbo)
            rewardContainer.withVerticalPaddingRes(R.dimen.regular)
            rewardContainer.withBottomMarginRes(R.dimen.x_large)
        }

        clipboardContainer.withHorizontalPaddingRes(R.dimen.xx_large)
        // In ambassador mode the clipboard card gets a larger top padding and card styling;
        // otherwise it has no card style and sits on the body background.
        clipboardContainer.withTopPaddingRes(if (isAmbassadorEnabled) R.dimen.x_8large else R.dimen.xx_large)
        clipboardContainer.withBottomPaddingRes(R.dimen.x3_large)
        clipboardContainer.withBottomMarginRes(R.dimen.x_6large)
        clipboardContainer.setStyle(if (isAmbassadorEnabled) ContainerComponent.Style.CARD else ContainerComponent.Style.NONE)

        contentContainer.withHorizontalPaddingRes(R.dimen.x_7large)
        // Top padding of the main content shrinks in ambassador mode, where the reward card
        // follows below it.
        contentContainer.withTopPaddingRes(if (isAmbassadorEnabled) R.dimen.x5_large else R.dimen.x_9large)
        contentContainer.withBottomPaddingRes(R.dimen.x5_large)

        bodyText.model.setText(MNString.fromStringRes(R.string.welcome_referral_join_message, newUser.fullName))
        bodyText.model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
        bodyText.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)

        avatarStack.model.addAvatar(newUser.avatarUrl, StackedAvatarView.BorderStyle.NONE)
        avatarStack.model.setSize(StackedAvatarView.Size.HUGE)
        avatarStack.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        avatarStack.withVerticalMarginRes(if (isAmbassadorEnabled) R.dimen.jumbo else 2131166557)

        // Back is pressed first to close the popup, then the conversation opens; the private-chat
        // check runs again at click time, so it uses the setting current then rather than the one
        // that chose the label.
        actionButtonComponent.model.setOnClickHandler {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            if (User.current().isPrivateChatEnabled(newUser)) FragmentNavigator.showConversationWith(Person(newUser))
        }

        copyHintText.model.setText(R.string.copy_hint_invite_people)
        copyHintText.model.setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_3_BOLD)
        copyHintText.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)

        clipboardField.model.setThemeContext(Network.current())
        clipboardField.model.setOnAfterCopied { }

        if (isAmbassadorEnabled) {
            // One dimension sets both the divider width and the reward badge size, keeping them
            // equal.
            val dimen = MNDimen.fromDimensionRes(R.dimen.jumbo_3)
            divider.model.setWidth(dimen)
            rewardStatus.model.setSize(dimen)
            // The level id is read when the badge is tapped, not when the screen is built.
            rewardStatus.model.setOnClickHandler { LevelDetailFragment.create(User.current().currentAmbassadorLevel.id).show() }

            // An empty next level means the user is already at the top level; otherwise
            // minimumReferral picks the plural form and also fills the text, so a next level with
            // minimumReferral 5 uses the plural form for 5, formatted with the level name and 5.
            val nextLevel = User.current().nextAmbassadorLevel
            nextLevelText.model.setText(
                if (nextLevel.isEmpty) MNString.fromStringRes(R.string.ambassador_reward_top_level_point)
                else MNString.fromPluralStringRes(
                    R.plurals.ambassador_reward_next_level_point,
                    nextLevel.minimumReferral,
                    nextLevel.name,
                    nextLevel.minimumReferral
                )
            )
            nextLevelText.model.setStyle(LegacyTextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
            nextLevelText.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            nextLevelText.withTopMarginRes(R.dimen.x3_large)
            nextLevelText.withHorizontalMarginsRes(R.dimen.jumbo)
        }

        // Order of addition sets the on-screen order: message, avatar, then button.
        contentContainer.addChild(bodyText)
        contentContainer.addChild(avatarStack)
        contentContainer.addChild(actionButtonComponent)

        addBodyComponent(contentContainer)

        // Without invite support only the main content is shown; the reward card or copy hint and
        // the clipboard card all depend on this flag.
        if (shouldShowClipboard) {
            if (isAmbassadorEnabled) {
                rewardContainer.addChild(rewardStatus)
                rewardContainer.addChild(divider)
                rewardContainer.addChild(nextLevelText)
                addBodyComponent(rewardContainer)
            } else {
                // The field background is set only in the plain layout, and the model is marked
                // dirty after the change.
                clipboardField.model.setFieldBackgroundColor(ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
                clipboardField.model.markDirty()
                addBodyComponent(copyHintText)
            }

            clipboardContainer.addChild(clipboardField)
            addBodyComponent(clipboardContainer)
        }
    }

    override fun setSkipOnBack(value: Boolean) {}

    /**
     * Always true, whatever value is passed to setSkipOnBack.
     */
    override fun isSkipOnBack(): Boolean = true

    private fun trackInviteAcceptedEvent() {
        // The event is tagged with the current network id, so views are counted per network.
        LegacyAnalytics.sendEvent(
            "viewed invite accepted modal",
            "view",
            "modal",
            "viewed_invite_accepted_modal",
            Network.current().id
        )
    }

    companion object {
        /**
         * Reuses any existing arguments bundle, which a freshly constructed fragment lacks, so a
         * new Bundle is made; the "user" key must match the one read by newUser.
         */
        fun create(newUser: MemberData): ReferredUserJoinedFragment {
            val fragment = ReferredUserJoinedFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("user", newUser)
            fragment.arguments = arguments
            return fragment
        }
    }
}
