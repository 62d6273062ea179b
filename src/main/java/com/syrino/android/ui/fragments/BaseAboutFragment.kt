/*
 * Builds the shared about screen for a space: a header, a subtitle and subtext, an action area
 * with a primary and a secondary button and two status texts, and optional welcome-posts, manage
 * and about cards. The components are created once as fields, attached in onSetupComponents, and
 * then reconfigured by the show helpers. Those helpers choose each button's title, click handler
 * and visibility from the space's privacy, the viewer's membership and whether the user is a host.
 * Subclasses supply space and call setupHeader and the add card methods. Most changes to a model
 * end with markDirty so the component redraws.
 */
package com.syrino.android.ui.fragments

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import app.actions.OwnableSpaceClickHandler
import app.dialogs.CaseDispatcher
import app.handlers.MembersLinkClickHandler
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

/**
 * Subclasses bind T to themselves and must provide space; lint's WrongConstant check is suppressed
 * for the whole class.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutFragment<T : BaseAboutFragment<T>> : BaseInfoFragment<T>() {

  companion object {
    const val ARGUMENT_SPACE = "space"

    /**
     * Filter name passed with the space id to PinnedFeedQuery.create in addWelcomePostsCard to
     * fetch the welcome posts.
     */
    const val WELCOME_POSTS_FILTER = "welcome"
  }

  /**
   * Read by nearly every method here, so it must be available before onSetupComponents or
   * setupHeader runs; its runtime type (Network, FlexSpace, OwnableSpace, NetworkAboutSpace)
   * selects several branches.
   */
  abstract val space: AboutSpace

  //region About Space - Component Declaration
  private val headerComponent by lazy { DynamicTitleHeaderComponent(DynamicTitleHeaderModel()) }

  /**
   * setSubText switches its bottom margin between two dimension resources, depending on whether
   * subText is showing.
   */
  private val subtitleText = LegacyTextComponent(LegacyTextModel()).apply {
    model.setStyle(LegacyTextStyle.TEXT_STYLE_3_BLACK_REGULAR)
    withBottomMarginRes(2131166357)
  }

  private val subText = LegacyTextComponent(LegacyTextModel()).apply {
    model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_5_REGULAR)
  }

  /**
   * Holds the action rows in this order: primary button, invite status text, plan detail text,
   * secondary button. It is attached only outside the lite version.
   */
  private val actionsContainer = ContainerComponent.create()

  /**
   * Filled button whose title and handler are rewritten by each show helper; onSetupComponents
   * shows it by default.
   */
  private val primaryButton = LegacyButtonComponent(LegacyButtonModel())
      .setStyle(LegacyButtonStyle.FILL_SPACE)

  /**
   * Carries the pending join request message and, for paid plans, the premium status line, which
   * restyles it.
   */
  private val inviteStatusText = LegacyTextComponent(LegacyTextModel()).apply {
    model.setStyle(LegacyTextStyle.SUBTEXT_GREY_1)
  }

  private val planDetailText = LegacyTextComponent(LegacyTextModel()).apply {
    model.setStyle(LegacyTextStyle.TEXT_STYLE_3_SPACE_REGULAR)
  }

  /**
   * Hidden by default; only showJoinButton(false) puts content on it and shows it.
   */
  private val secondaryButton = LegacyButtonComponent(LegacyButtonModel())
      .setStyle(LegacyButtonStyle.OUTLINE_SPACE)
  //endregion

  //region About Space - Utilities
  fun setSubText(text: String?) {
    // Null and empty both hide subText and restore subtitleText's margin, so calling
    // setSubText("") after a non-empty text reverts the layout.
    if (!text.isNullOrEmpty()) {
      subtitleText.withBottomMarginRes(2131167015)
      subText.withBottomMarginRes(2131166357)
      subText.model
          .show()
          .setText(text)
    } else {
      subtitleText.withBottomMarginRes(2131166357)
      subText.model.gone()
    }
  }

  /**
   * Resolves the resource and delegates, so a resource that resolves to an empty string hides the
   * row.
   */
  fun setSubText(@StringRes textResourceId: Int) {
    setSubText(resolveString(textResourceId))
  }

  /**
   * For a Network, membership means being inside it (logged in, the current network, no external
   * onboarding active); other spaces use their own isMember flag.
   */
  fun isMember() = when (space) {
    is Network -> !isOutsideOfNetwork()
    else -> space.isMember
  }

  /**
   * True when any one of these holds: no logged-in session, viewing a Network other than the
   * current one, or external onboarding active. For a non-Network space only the first and third
   * can apply.
   */
  fun isOutsideOfNetwork() =
    !AppSession.isLoggedIn() ||
        (space is Network && space.id != Network.current().id) ||
        ExternalOnboarding.isActive()

  /**
   * This helper, showMemberButton and showHostActionButton never call show(); they rely on the
   * visibility the primary button already has.
   */
  private fun showInviteButton() = primaryButton.model
      .setTitle(R.string.add_member)
      .setOnClickHandler(AboutActionListener(this, 2))
      .markDirty()

  private fun showMemberButton() = primaryButton.model
      .setTitle(R.string.button_are_member)
      .setOnClickHandler(AboutActionListener(this, 1))
      .markDirty()

  /**
   * isFillButton picks the primary or the secondary model. show() is required because the
   * secondary button starts hidden.
   */
  private fun showJoinButton(isFillButton: Boolean) = (if (isFillButton)
    primaryButton.model else secondaryButton.model)
      .setTitle(R.string.join)
      .setOnClickHandler(AboutActionListener(this, 0))
      .show()
      .markDirty()

  /**
   * In this class every call comes after an isHost check, so the settings title is the one that
   * appears on this screen.
   */
  private fun showHostActionButton() {
    val title = if (User.current().isHost)
      R.string.host_action_settings else R.string.host_action_activate
    primaryButton.model
        .setTitle(title)
        .setOnClickHandler(AboutActionListener(this, 6))
        .markDirty()
  }

  /**
   * Only an OwnableSpace found by OwnableSpace.get goes on; for any other space the UI is left
   * unchanged.
   */
  fun showJoinRequestState() {
    if (space !is OwnableSpace) return
    val ownableSpace = OwnableSpace.get(space.id) ?: return

    setSubText(resolveString(R.string.welcome_screen_private_join_request_description, space.name,
        space.siloName))

    // Only a FlexSpace can report a pending request; any other ownable space counts as having
    // none.
    val hasPendingJoinRequest = (space as? FlexSpace)?.hasPendingInviteRequest() == true

    if (hasPendingJoinRequest) {
      primaryButton.model.gone()

      val pendingText = resolveString(R.string.about_space_pending_join_request, resolveString(R.string.invite__verb))
      inviteStatusText.model
          .setStyle(LegacyTextStyle.SUBTEXT_GREY_1)
          .setText(pendingText)
          .setOnClickHandler { }
          .show()
    } else {
      // A request to join reuses the primary button, with a handler bound to the ownable space
      // looked up above.
      primaryButton.model
          .setTitle(R.string.about_collection_request_join)
          .setOnClickHandler(OwnableSpaceActionListener(this, ownableSpace, 1))
          .show()

      inviteStatusText.model.gone()
    }

    // Both models are marked dirty after either branch, so the visibility changes made in the
    // branch are drawn.
    primaryButton.model.markDirty()
    inviteStatusText.model.markDirty()
  }

  fun setupHeader(statusBadge: BadgeModel?,
                  privacyBadge: BadgeModel? = null) {
    // A non-empty headerVideo both shows the play icon and attaches the image click listener
    // below.
    val hasHeaderContent = space.headerVideo.isNotEmpty()

    headerComponent.model.apply {
      setTitle(space.name)
      setImageUrl(viewContext, space.headerImageUrl)
      setThemeContext(space)
      showPlayIcon(hasHeaderContent)
      setBottomBadge(statusBadge)
      setTopBadge(privacyBadge)
      // Networks get no context line; a FlexSpace shows its collection name from the current
      // network, and any other space shows its siloName.
      if (space !is Network) {
        setContext(if (space is FlexSpace) Network.current()
            .getFlexSpaceCollectionName((space as FlexSpace).collectionId).toMNString()
        else space.siloName)
      }
    }

    if (hasHeaderContent) {
      headerComponent.setImageClickListener(AboutActionListener(this, 4))
    }

    headerComponent.model.setAvatarUrl(space.lightAvatarUrl)
    subtitleText.model.setText(space.subtitle)
  }
  //endregion

  fun canSeeSpaceContent() = !isOutsideOfNetwork() && (isMember() || space.isPublic)

  /**
   * The order matters: subtitleText and subText are added before the lite-version return, so lite
   * screens still show them, while the action area is built only after it.
   */
  override fun onSetupComponents() {
    super.onSetupComponents()

    if (isPopupNavigation()) {
      FullScreenContainerDialog.getInstance()?.removeTitleComponent()
    }

    this.setSpecialHeaderComponent(headerComponent)

    addHeroComponent(subtitleText)
    addHeroComponent(subText)

    if (isLiteVersion()) return

    addHeroComponent(actionsContainer)

    actionsContainer.addChild(primaryButton)
    primaryButton.model.setThemeContext(space)
    inviteStatusText.model.setThemeContext(space)
    planDetailText.model.setThemeContext(space)
    actionsContainer.addChild(inviteStatusText)
    actionsContainer.addChild(planDetailText)
    // Both status texts start hidden; the privacy branches below show them when needed.
    inviteStatusText.model.gone()
    planDetailText.model.gone()
    actionsContainer.addChild(secondaryButton)
    secondaryButton.model.setThemeContext(space)

    // Set default visibility
    primaryButton.model.show()
    secondaryButton.model.gone()

    val isHost = User.current().isHost

    when (space.privacy) {
      // INVALID keeps the defaults: the primary button stays visible with whatever title and
      // handler its model already has.
      SpacePrivacy.INVALID -> {
      }
      SpacePrivacy.PUBLIC -> when {
        isMember() -> showInviteButton()
        // A host gets the host action for a non-Network space, anyone else the join button. A
        // non-member viewing a public Network gets no change.
        isHost && space !is Network -> showHostActionButton()
        space !is Network -> showJoinButton(true)
      }
      // A member who cannot invite gets a footer text and the member button. A host gets the host
      // action. Anyone else gets the join request state, plus a secondary join button when the
      // space is a Network.
      SpacePrivacy.PRIVATE -> when {
        isMember() -> when {
          space.canInvite -> showInviteButton()
          else -> {
            setSubText(resolveString(R.string.about_space_group_private_member_footer,
                space.name, space.siloName))
            showMemberButton()
          }
        }
        isHost -> {
          showHostActionButton()
          setSubText(R.string.action_bar_member_activate_hint)
        }
        else -> {
          showJoinRequestState()

          if (space is Network) showJoinButton(false)
        }
      }
      // Example: a non-member who is not a host, viewing a secret group, sees the explanatory
      // subtext and no primary button; for a Network the filled join button is shown instead.
      SpacePrivacy.SECRET -> when {
        isMember() -> when {
          space.canInvite -> showInviteButton()
          else -> {
            setSubText(R.string.action_bar_secret_space_member_text)
            primaryButton.model.gone()
          }
        }
        isHost -> {
          showHostActionButton()
          setSubText(R.string.action_bar_member_activate_hint)
        }
        else -> {
          setSubText(resolveString(R.string.action_bar_secret_space_non_member_text,
              space.name, space.siloName))

          if (space is Network) showJoinButton(true)
          else primaryButton.model.gone()
        }
      }
      // These returns leave onSetupComponents entirely. Because PAID is the last branch, only the
      // paid actions are skipped and the default primary button remains.
      SpacePrivacy.PAID -> {
        if (space !is OwnableSpace) return
        val ownableSpace = OwnableSpace.get(space.id) ?: return
        when {
          isMember() -> if (space.canInvite) showInviteButton() else showMemberButton()
          isHost -> {
            showHostActionButton()
            setSubText(R.string.action_bar_member_activate_hint)
          }
          // With an empty suggested plan, the button is titled unavailable and restyled, and its
          // click handler is left as it was.
          ownableSpace.suggestedPlan.isEmpty() -> {
            primaryButton.model.setTitle(R.string.about_collection_unavailable)
            primaryButton.setStyle(LegacyButtonStyle.OUTLINE_G6_FILL)
          }
          // With a paid plan, the button is hidden and both texts show the pay type in lowercase:
          // lifetime for a one-time purchase, otherwise monthly.
          ownableSpace.suggestedPlan.isPaid -> {
            val plan = ownableSpace.suggestedPlan

            primaryButton.model.gone()

            inviteStatusText.model
                .setStyle(LegacyTextStyle.TEXT_STYLE_2_SPACE_BOLD)
                .setText(resolveString(R.string.space_paid_status_text_premium,
                    resolveString(if (plan.isOneTimePurchase) R.string.space_pay_type_lifetime
                    else R.string.space_pay_type_monthly).lowercase()))
                .show()

            planDetailText.model
                .setText(resolveString(R.string.space_paid_plan_details,
                    resolveString(if (plan.isOneTimePurchase) R.string.space_pay_type_lifetime
                    else R.string.space_pay_type_monthly).lowercase()))
                .show()
          }
          else -> {
            // The remaining case is a non-empty plan that is not paid; the title comes from
            // PaymentUtils and the handler takes the ownable space.
            primaryButton.model
                .setTitle(PaymentUtils.getSpacePaidButtonText(ownableSpace))
                .setOnClickHandler(OwnableSpaceActionListener(ownableSpace, this))
          }
        }
      }
    }
  }

  /**
   * In the lite version this returns a new container that is never added. Otherwise the card is
   * added to the body before the visibility check, so a viewer who cannot see the content still
   * has the card in place, marked gone. When content is visible, NetworkPresenter is asked for the
   * feed, with FeedCallback tied to the recycler and the container.
   */
  fun addWelcomePostsCard(): ContainerComponent {
    if (isLiteVersion()) return ContainerComponent.create()

    val container = ContainerComponent(ContainerModel()
        .setWhiteColor())
        .setStyle(ContainerComponent.Style.BOX)
        .withTopPaddingRes(2131166199)

    val feed = RecyclerComponent(RecyclerModel())

    // The network welcome title is used only when the space is a NetworkAboutSpace and the current
    // network has WELCOME_CHECKLIST enabled.
    container.addChild(
      LegacyTextComponent.create(
        if (space is NetworkAboutSpace && Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)) R.string.about_network_welcome_card_title else R.string.about_space_welcome_card_title,
        LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD
      ).withLeftMarginRes(2131166246)
    )
    container.addChild(feed)

    addBodyComponent(container)

    if (!canSeeSpaceContent()) {
      container.model.gone()
    } else {
      val filter = PinnedFeedQuery.create(space.id, WELCOME_POSTS_FILTER)
      NetworkPresenter.getFeedForAboutPage(this,
          filter,
          FeedCallback(this, feed, 0, container),
          CaseDispatcher(container, 27))
    }

    return container
  }

  /**
   * The guards run in order: ownable, found by OwnableSpace.get, not lite, member. Failing any one
   * adds nothing. Once past them, the settings link is always added; the group management link is
   * added only for hosts or moderators.
   */
  fun addManageCard() {
    if (space !is OwnableSpace) return

    val ownableSpace = OwnableSpace.get(space.id) ?: return

    if (isLiteVersion()) return

    if (!isMember()) return

    val container = addCardedComponent(R.string.about_collection_settings_header)

    container.addChild(LinkComponent(LinkModel()
        .setTitle(R.string.about_collection_settings_view)
        .setLeftIconSettings()
        .setThemeContext(space)
        .setRightIconChevronForward()
        .setOnClickHandler(OwnableSpaceActionListener(this, ownableSpace, 2))
    ).withDefaultHorizontalMargins())

    if (ownableSpace.isHostOrModerator)
      container.addChild(LinkComponent(LinkModel()
          .setTitle(ownableSpace.groupManagementTitle)
          .setLeftIconSettings()
          .setThemeContext(space)
          .setRightIconChevronForward()
          .setOnClickHandler(OwnableSpaceClickHandler(1, ownableSpace))
      ).withDefaultHorizontalMargins())
  }

  /**
   * Rows follow the order of links. Unknown values are ignored, and repeated values add repeated
   * rows. For example, addAboutCard(false, 0, 1, 2) adds the info row (skipped for a Network) and
   * the members row, but no company row, because allowClick is false.
   */
  fun addAboutCard(allowClick: Boolean, vararg links: Int): ContainerComponent {
    val container = addCardedComponent(
        resolveString(R.string.about_space_about_header, space.siloName)
    )

    // Link types: 0 created on, 1 members, 2 company, 3 location
    links.forEach {
      when (it) {
        2 -> {
          // The row is added only when allowClick is true, so markEnabled always receives true
          // here.
          if (space.companyUrl.isNotBlank() && allowClick) {
            container.addChild(LinkComponent(LinkModel()
                .setLeftIconLink()
                .setRightIconChevronForward()
                .markEnabled(allowClick)
                .setTitle(R.string.about_space_company)
                .setThemeContext(space)
                .setOnClickHandler(AboutActionListener(this, 5))
            ).withDefaultHorizontalMargins())
          }
        }

        1 -> {
          // A FlexSpace whose memberListFeature is null, or any non-FlexSpace, counts as enabled
          // through the elvis default. The row is added either way; canViewMembers only enables it
          // and is passed on to the handler.
          val canViewMembers = !ExternalOnboarding.isActive() &&
              (space.isPublic || space.isMember) &&
              (space as? FlexSpace)?.memberListFeature?.isEnabled ?: true

          container.addChild(LinkComponent(LinkModel()
              .setLeftIconPerson()
              .setTitle(space.buildMemberCountText())
              .setRightIconChevronForward()
              .setThemeContext(space)
              .markEnabled(canViewMembers)
              .setOnClickHandler(MembersLinkClickHandler(canViewMembers, this, 6))
          ).withDefaultHorizontalMargins())
        }

        0 -> {
          // return@forEach ends only this element, so later link types are still processed.
          if (space is Network) return@forEach

          container.addChild(LinkComponent(LinkModel()
              .setTitle(space.buildInfoText())
              .setThemeContext(space)
              .setAvatarSize(1)
              .setLeftAvatarUrl(Network.intermediate(true).lightAvatarUrl)
          ).withDefaultHorizontalMargins())
        }

        3 -> {
          // The location row needs the LOCATION flag on the current network and a non-blank
          // location, and it has no click handler.
          if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) return@forEach

          if (space.location.isNotBlank()) {
            container.addChild(LinkComponent(LinkModel()
                .setLeftIconLocation()
                .setTitle(space.location)
            ).withDefaultHorizontalMargins())
          }
        }
      }
    }

    return container
  }
}
