/*
 * Builds a shared screen that presents a purchasable bundle and its plans. It shows a title bar, a
 * hero section with avatars, name, pitch, prices and buy buttons, and optional body cards for
 * about links, benefits, media and a price breakdown. Fragment arguments supply the bundle and an
 * optional invite token, and onCreate makes the bundle's default plan the selected one.
 * onSetupComponents then branches on plan and bundle state to choose which price and button
 * components to add, and the hero buy buttons all call onBuyButtonClicked.
 * updateRightActionVisibility shows a title-bar buy action only while the in-page buy buttons and
 * the breakdown's confirm button are out of scroll view.
 */
package com.syrino.android.features.payments.screens

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.hasCourse
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.StackedAvatarView
import dispatch.ResultDispatcher

/**
 * Subclasses pass themselves as T so that BaseInfoFragment can type its builder-style APIs.
 * Subclasses decide when to call addPriceBreakdown, addAboutCard, addBenefits and addImageBox, and
 * they can override the buy and secondary click handlers.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutPlanFragment<T : BaseAboutPlanFragment<T>> : BaseInfoFragment<T>()
{
    companion object
    {
        // Argument key read by the bundle getter; when the argument is missing, an empty
        // BundleData() is used.
        const val ARGUMENT_BUNDLE = "bundle"
        // Argument key for the optional invite token, which is passed through to
        // PaymentController.beginPaymentFlow.
        const val ARGUMENT_BUNDLE_INVITE_TOKEN = "bundle_invite_token"

        // Used as the bottom margin of the pitch text.
        const val CARD_BOTTOM_MARGIN = 2131166155

        const val MAX_PRODUCTS_COUNT = 6

        // Returns null unless external onboarding is active, so buy buttons carry click analytics
        // only during that funnel.
        private fun buildPlanAnalyticsEvent(planId: Long): ClickAnalyticsEventModel?
        {
            // The plan id goes into objectIdentifier as text, for example 42 becomes "42".
            return if (ExternalOnboarding.isActive())
            {
                ClickAnalyticsEventModel(
                    event = ClickEvent.SELECT_PLAN,
                    parentObjectType = ObjectType.MEMBER_FUNNEL,
                    objectType = ObjectType.FINANCE_PAYMENTS_PLAN,
                    objectIdentifier = planId.toString()
                ).also {
                    // Visitor identifiers are added only when an intermediate network exists;
                    // otherwise the event keeps just the four fields set above.
                    if (Network.hasIntermediate())
                    {
                        it.withUuidAndIntermediateNetworkVisitorId()
                    }
                }
            }
            else
            {
                null
            }
        }
    }

    /**
     * The initial theme context is the current network. onSetupComponents later resets it to the
     * bundle's space after attaching the title.
     */
    private val titleComponent: TitleComponent = TitleComponent(
        TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.THEME)
            setThemeContext(Network.current())
        }
    )

    /**
     * The avatar list, count and leading avatar are filled in onSetupComponents from the bundle;
     * only the layout and margins are fixed here.
     */
    private val avatarComponent = StackedAvatarComponent(
        StackedAvatarModel()
            .setLayout(StackedAvatarView.Layout.HORIZONTAL)
            .setSize(StackedAvatarView.Size.MEDIUM)
            .setSpacing(StackedAvatarView.Spacing.MEDIUM)
    ).withTopMarginRes(2131166246)
        .withBottomMarginRes(2131166246)

    private val nameComponent = LegacyTextComponent(LegacyTextModel()).also {
        it.model.setStyle(LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD)
        it.withBottomMarginRes(2131167015)
    }

    private val pitchComponent = LegacyTextComponent(LegacyTextModel()).also {
        it.model.setStyle(LegacyTextStyle.TEXT_STYLE_3_BLACK_REGULAR)
        it.withBottomMarginRes(CARD_BOTTOM_MARGIN)
    }

    /**
     * Starts as a placeholder so that togglePriceButtons and the scroll-bounds check always have a
     * component, even when no buy button is added. Branches in onSetupComponents replace it with a
     * single buy button or a split container holding two buttons.
     */
    private var planButtonsComponent: BaseComponent<*, *> = PlaceholderComponent()

    /**
     * Added to the hero only in the non-lite layout. It stays gone unless shouldDisableBuy is true
     * or a caller uses setSecondaryButton.
     */
    private val secondaryButtonComponent = LegacyButtonComponent(LegacyButtonModel()).also {
        it.setStyle(LegacyButtonStyle.OUTLINE_SPACE)
        it.model.setOnClickHandler { onSecondaryActionClicked() }
    }

    /**
     * The lazy caches the plan on first use, whereas bundle itself is re-read from the arguments
     * on every access. In the lite version, the plan is passed through
     * bundle.selectPurchasablePlan first.
     */
    private val leftPlanLazy = lazy {
        if (isLiteVersion()) {
            bundle.selectPurchasablePlan(bundle.defaultPlan)
        } else {
            bundle.defaultPlan
        }
    }
    private val rightPlanLazy = lazy {
        if (isLiteVersion()) {
            bundle.selectPurchasablePlan(bundle.secondaryPlan)
        } else {
            bundle.secondaryPlan
        }
    }

    /**
     * Stays an empty PlanData() when the bundle has no plans, because onCreate assigns the default
     * plan only when plans exist.
     */
    var selectedPlan = PlanData()

    /**
     * Recomputed by updateRightActionVisibility. When true, the title's right action is hidden.
     */
    private var rightActionVisible = true

    /**
     * Non-null only after addPriceBreakdown has run with a bundle that has plans. The title action
     * and the visibility check use it only in that case.
     */
    private var priceBreakdownDriver: PriceBreakdownDriver? = null
    /**
     * Exposed so callers can configure the breakdown's secondary button after addPriceBreakdown.
     */
    var priceBreakdownSecondaryButtonModel: ButtonModel? = null

    /**
     * Chooses between the two presence filter strings according to whether the space has a course.
     */
    val presenceFilterID: String
        get() = space.hasCourse().iff("instructors", "hosts_moderators")

    val space: OwnableSpace
        get() = bundle.associatedSpace

    /**
     * Re-read on each access through getArgumentSafe; space, leftPlan and rightPlan all derive
     * from it.
     */
    val bundle: BundleData
        get() = getArgumentSafe(ARGUMENT_BUNDLE, BundleData())

    val bundleInviteToken: String?
        get() = getArgumentSafe(ARGUMENT_BUNDLE_INVITE_TOKEN, null)

    val leftPlan: PlanData
        get() = leftPlanLazy.value

    val rightPlan: PlanData
        get() = rightPlanLazy.value

    /**
     * Must run before onSetupComponents, because the title action and the hero branches read
     * selectedPlan.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        if (bundle.hasPlans())
        {
            selectedPlan = bundle.defaultPlan

            if (selectedPlan.isNotPaid())
            {
                // The scroll offset is ignored; each scroll only re-runs the visibility check. The
                // listener is installed only for plans that are not yet paid.
                setScrollListener { px ->
                    updateRightActionVisibility()
                }
            }
        }
    }

    /**
     * Subclasses may override this. By default, it opens the space's about popup unless the bundle
     * has already been acquired.
     */
    open fun onSecondaryActionClicked()
    {
        if(!isAlreadyPurchased())
            ContentController.selectSpaceForAboutPopup(space).go()
    }

    /**
     * The hero is assembled in order: title, avatars, name, pitch, then exactly one price/button
     * block chosen by the first matching branch, and finally the secondary button. The order of
     * the branches matters: paid, then token-gated, then no plans, then non-paid bundle, then
     * single plan or unpaid plan, and otherwise the two-plan layout.
     */
    override fun onSetupComponents()
    {
        super.onSetupComponents()

        titleComponent.also { component ->
            component.model.also {
                // Pending means either that the user has a pending purchase for this bundle or
                // that the selected plan is not paid.
                val isPending = User.current().hasPendingBundle(bundle.id) || selectedPlan.isNotPaid()
                if (bundle.hasPlans() &&
                    !User.current().hasAcquiredBundle(bundle.id) &&
                    !isLiteVersion() &&
                    isPending)
                {
                    // Added only when all four conditions hold. In every other case, the primary
                    // right item is cleared, so a stale action never remains.
                    it.setPrimaryRightButton(
                        PaymentUtils.getBuyButtonShort(bundle, selectedPlan).withUpperCase()
                    ) {
                        // The title action shows only while rightActionVisible is false. It buys
                        // directly when no breakdown was added, else it scrolls to the breakdown
                        // confirm button.
                        if (priceBreakdownDriver == null)
                        {
                            onBuyButtonClicked(titleComponent.model, leftPlan)
                        }
                        else
                        {
                            priceBreakdownDriver?.scrollToConfirmButton(this)
                        }
                    }
                }
                else
                {
                    it.clearPrimaryRight()
                }
            }
            // The theme is reapplied after attaching, so the title uses the bundle's space instead
            // of the network set at construction.
            component.attachToFragment(this)
            component.model.setColorStyle(TitleColorStyle.THEME).setThemeContext(space)
        }

        // Each avatar URL is wrapped with a white border style. The original count comes from
        // totalProductCount rather than from the list size, so the component gets the full product
        // total even when fewer URLs are listed.
        avatarComponent.model
            .setAvatars(bundle.avatarUrls.map { AvatarUrlItem(it, StackedAvatarView.BorderStyle.WHITE) })
        avatarComponent.model
            .setOriginalAvatarCount(bundle.totalProductCount)

        // External bundles also show the space's light avatar in the leading position.
        if (bundle.isExternalBundle())
        {
            avatarComponent.model
                .setLeadingAvatar(space.lightAvatarUrl)
        }

        addHeroComponent(avatarComponent)

        nameComponent.model.setText(bundle.name)
        addHeroComponent(nameComponent)

        pitchComponent.model.setTextAsHtml(bundle.pitch)
        addHeroComponent(pitchComponent)

        // An already-paid plan gets two text lines instead of prices or buy buttons. Each line
        // takes one of two words, depending on whether the plan is a one-time purchase, and the
        // word is lowercased into the surrounding string.
        if (selectedPlan.isPaid())
        {
            val textPart = resolveString(if (selectedPlan.isOneTimePurchase()) 2131951837 else 2131953718).lowercase()
            LegacyTextComponent.create(resolveString(2131952384, textPart),
                LegacyTextStyle.TEXT_STYLE_2_SPACE_BOLD).also {
                it.model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(it)
            }

            val intervalPart = resolveString(if (selectedPlan.isOneTimePurchase()) 2131951837 else 2131953718).lowercase()
            LegacyTextComponent.create(resolveString(2131951887, intervalPart),
                LegacyTextStyle.TEXT_STYLE_3_SPACE_REGULAR).also {
                it.model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(it)
            }
        }
        else if (selectedPlan.isTokenGated())
        {
            LegacyTextComponent.create(resolveString(2131953846),
                LegacyTextStyle.TEXT_STYLE_5_GREY_1_BOLD).also {
                it.model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(it)
            }

            LegacyTextComponent.create(selectedPlan.buildPriceAmountWithIntervalText(),
                LegacyTextStyle.TEXT_STYLE_1_SPACE_BOLD).also {
                it.model.setThemeContext(bundle.associatedSpace)
                addHeroComponent(it)
            }

            if (!isLiteVersion())
            {
                planButtonsComponent = createPlanBuyButton(leftPlan)
                addHeroComponent(planButtonsComponent)
            }
        }
        else if (!bundle.hasPlans())
        {
            LegacyButtonComponent(LegacyButtonModel()).also {
                it.setStyle(LegacyButtonStyle.FILL_GREY_8)
                it.withBottomMarginRes(2131167015)
                it.model.setTitle(2131953302)
                it.model.markDisabled()
            }.let { addHeroComponent(it) }
        }
        // Free bundle
        else if (bundle.isNonpaid())
        {
            // In the free and single-plan branches, an internal bundle sets the new button to busy
            // and refreshes the user. The first callback then starts onBuyButtonClicked
            // automatically, and the second marks the button idle again.
            val freePlan = leftPlan
            if (!isLiteVersion())
            {

                planButtonsComponent = createPlanBuyButton(freePlan)
                addHeroComponent(planButtonsComponent)
                if (bundle.isInternalBundle())
                {
                    planButtonsComponent.model.markBusy()
                    User.current().refresh({ onBuyButtonClicked(planButtonsComponent.model, freePlan) },
                        { planButtonsComponent.model.markIdle() })
                }
            }
        }
        else if (bundle.isSinglePlan() || selectedPlan.isNotPaid())
        {
            val plan = leftPlan

            // One-time purchase or a single plan
            createPriceComponent(PriceModel.createFromPlan(plan)
                .setFontWeight(FontWeights.ExtraBold)) { }.let {
                addHeroComponent(it)
            }

            if (!isLiteVersion())
            {
                planButtonsComponent = createPlanBuyButton(plan)
                addHeroComponent(planButtonsComponent)
                if (bundle.isInternalBundle())
                {
                    planButtonsComponent.model.markBusy()
                    User.current().refresh({ onBuyButtonClicked(planButtonsComponent.model, plan) },
                        { planButtonsComponent.model.markIdle() })
                }
            }
        }
        // Paid bundle with more than one plan to render
        else
        {
            // The tooltip is created invisible and shown only once the split container has
            // finished rendering, because its position depends on measured edges.
            var tooltipComponent: TooltipComponent? = null

            // Renders an annual discount if available
            if (bundle.hasAnnualDiscount())
            {
                tooltipComponent = TooltipComponent(
                    TooltipModel.createPriceSave(bundle.annualDiscountPercent)).also {
                    it.model.invisible()
                    addHeroComponent(it)
                }
            }

            HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).let {
                createPriceComponent(PriceModel.createFromPlan(leftPlan)
                    .setFontWeight(FontWeights.ExtraBold)) { }.withRightMarginRes(2131167015).let { left ->
                    it.setLeftComponent(left)
                        .setRightComponent(
                            createPriceComponent(PriceModel.createFromPlan(rightPlan)
                                .setFontWeight(FontWeights.ExtraBold)) { }.withLeftMarginRes(2131167015))
                        .setOnRenderComplete {
                            // The margin is 0.5 minus the midpoint of the gap between the two
                            // price halves, taken as a fraction of screen width. For example,
                            // edges 400 and 480 on a 1000-wide screen give a midpoint of 400 + 40
                            // = 440, so 0.5 - 0.44 = 0.06. A gap centred on screen gives 0.
                            tooltipComponent?.also { toolTip ->
                                toolTip.model.setLeftMarginPercent(
                                    0.5f - ((it.leftContainerRightEdge.toFloat() + ((it.rightContainerLeftEdge - it.leftContainerRightEdge) / 2)) / it.screenWidth)
                                )
                                toolTip.model.show()
                            }
                        }
                }.let {
                    addHeroComponent(it)
                }

                if (!isLiteVersion())
                {
                    // The split becomes planButtonsComponent, so both buttons mark the whole split
                    // busy on click, and togglePriceButtons hides both together.
                    HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).also { split ->
                        planButtonsComponent = split
                        createActionButton(PaymentUtils.getBuyButtonText(bundle, leftPlan)) {
                            onBuyButtonClicked(planButtonsComponent.model, leftPlan)
                        }
                            .withRightMarginRes(2131167015)
                            .also { it.model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(leftPlan.id) }
                            .let {
                                split.setLeftComponent(it)
                            }
                        createActionButton(PaymentUtils.getBuyButtonText(bundle, rightPlan)) {
                            onBuyButtonClicked(planButtonsComponent.model, rightPlan)
                        }
                            .withLeftMarginRes(2131167015)
                            .also { it.model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(rightPlan.id) }
                            .let {
                                split.setRightComponent(it)
                            }
                    }.let {
                        addHeroComponent(it)
                    }
                }
            }
        }

        // The lite version has no buy buttons or secondary button. When the bundle is already
        // purchased and the user is inside the network, the price buttons are hidden and a
        // disabled secondary button is shown.
        if (!isLiteVersion())
        {
            addHeroComponent(secondaryButtonComponent)

            if (shouldDisableBuy())
            {
                togglePriceButtons(false)
                setSecondaryButton(2131951725, LegacyButtonStyle.DISABLED)
            }
            else
            {
                secondaryButtonComponent.model.gone()
            }
        }

        // Runs once after the layout is built, so the title action has the correct initial state
        // before any scroll.
        updateRightActionVisibility()
    }

    /**
     * Subclasses that override this must call super, which sets up the driver that the title
     * action and the visibility check depend on.
     */
    @CallSuper
    open fun addPriceBreakdown(bundle: BundleData, plan: PlanData)
    {
        // Without plans, nothing is added, and priceBreakdownDriver stays null.
        if (!bundle.hasPlans()) return

        val model = PriceBreakdownModel()

        // Stored before the composite is created, so it already refers to this breakdown's
        // secondary button.
        priceBreakdownSecondaryButtonModel = model.secondaryButtonModel

        val priceBreakdownComposite = PriceBreakdownComposite(model).also { it.withTopMarginRes(2131167015) }
        val payload = PriceBreakdownPayload.create(bundle, plan)

        // The confirm handler hands the driver's current plan to ResultDispatcher 10. Toggling the
        // breakdown re-evaluates the title action's visibility.
        priceBreakdownDriver = PriceBreakdownDriver(priceBreakdownComposite, payload, false, ContrastStyle.LIGHT)
            .setOnConfirmClickListener { priceBreakdownDriver?.let { ResultDispatcher(this, priceBreakdownComposite, 10).accept(it.payload.plan) } }
            .setOnToggleListener { updateRightActionVisibility() }

        addBodyComponent(priceBreakdownComposite)
    }

    /**
     * Adds one row per value in links, in the order the values are given. A repeated value adds a
     * repeated row, and values other than 0 to 3 are ignored. The card is returned so callers can
     * add more children.
     */
    fun addAboutCard(allowInfoClick: Boolean, vararg links: Int): ContainerComponent
    {
        val card = addCardedComponent(resolveString(2131951647, space.siloName))

        for (link in links)
        {
            when (link)
            {
                // Row 0 shows the space's info text with its light avatar.
                0 -> LinkComponent(
                    LinkModel().setTitle(space.buildInfoText())
                        .setThemeContext(space)
                        .setLeftAvatarUrl(space.lightAvatarUrl)
                ).withDefaultHorizontalMargins().let {
                    card.addChild(it)
                }
                // Row 1 shows the member count with a person icon and a forward chevron.
                1 -> LinkComponent(
                    LinkModel().setLeftIconPerson()
                        .setTitle(space.buildMemberCountText())
                        .setThemeContext(space)
                        .setRightIconChevronForward()
                ).withDefaultHorizontalMargins().let {
                    card.addChild(it)
                }
                // Row 2 is added only when the space has a non-blank company URL and
                // allowInfoClick is true. A tap then opens that URL through loadUrl.
                2 -> {
                    if (
                        space.companyUrl.isNotBlank() && allowInfoClick
                    )
                    {
                        LinkComponent(
                            LinkModel()
                                .setLeftIconLink()
                                .setRightIconChevronForward()
                                .markEnabled(allowInfoClick)
                                .setOnClickHandler {
                                    if (allowInfoClick)
                                        loadUrl(space.companyUrl)
                                }
                                .setThemeContext(space)
                                .setTitle(2131953942)
                        ).withDefaultHorizontalMargins().let {
                            card.addChild(it)
                        }
                    }
                }
                // Row 3 is added only when the intermediate network has the LOCATION feature flag
                // enabled and the space's location is not blank.
                3 -> {
                    if (Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.LOCATION) &&
                        !space.location.isBlank())
                    {
                        LinkComponent(
                            LinkModel()
                                .setLeftIconLocation()
                                .setTitle(space.location)
                        ).withDefaultHorizontalMargins().let {
                            card.addChild(it)
                        }
                    }
                }
            }
        }

        return card
    }

    /**
     * An empty list adds no card. Otherwise, each benefit becomes a checkmark bullet row, and the
     * rows are spread into one carded component.
     */
    fun addBenefits(benefits: ArrayList<String>)
    {
        if (benefits.isEmpty()) return

        addCardedComponent(2131951802,
            *benefits.map { benefit ->
                BulletTextComponent(BulletTextModel()
                    .setBulletAsCheckmark16()
                    .setThemeContext(space)
                    .setText(benefit))
                    .setStyle(2)
                    .withRightPaddingRes(2131166246)
            }.toTypedArray())
    }

    /**
     * A blank URL adds nothing. Any non-empty headerVideoData turns the image into a video
     * thumbnail, and a tap then opens a full-screen video from the video data instead of the
     * full-screen image.
     */
    fun addImageBox(imageUrl: String, headerVideoData: HeaderVideoData = HeaderVideoData())
    {
        if (imageUrl.isBlank()) return
        val isVideo = !headerVideoData.isEmpty()
        val mediaView = ImageBoxComponent(ImageBoxModel()).also {
            it.model.apply {
                setIsVideo(isVideo)
                setImageUrl(imageUrl)
                // The box hides itself if the image fails to load.
                setHiddenOnImageLoadFailure()
                setOnClickHandler {
                    if (isVideo)
                    {
                        createFullScreenVideoResult(headerVideoData.url, headerVideoData.sourceType)
                            .navigateTo()
                    }
                    else
                    {
                        createFullScreenImageResult(imageUrl).navigateTo()
                    }
                }
            }
            it.withTopMarginRes(2131166133)
            it.withLeftMarginRes(2131167015)
            it.withRightMarginRes(2131167015)
        }

        addBodyComponent(mediaView)
    }

    /**
     * False when there is no current user; otherwise true only if the user has acquired this
     * bundle.
     */
    fun isAlreadyPurchased(): Boolean =
        User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)

    /**
     * Because && binds tighter than ||, this is true either when there is no user, or when the
     * space is a Network whose id differs from the current network's id.
     */
    fun isOutsideOfNetwork(): Boolean =
        !User.hasCurrent() || space is Network && space.id != Network.current().id

    /**
     * Buying is disabled only for users inside the network who already own the bundle. Outside the
     * network, this always returns false.
     */
    fun shouldDisableBuy(): Boolean =
        if(isOutsideOfNetwork())
            false
        else
            isAlreadyPurchased()

    /**
     * Applies the space theme, the bottom margin and the SPACE style, and routes clicks on the
     * price to buyButtonConsumer.
     */
    private fun createPriceComponent(model: PriceModel, buyButtonConsumer: MNConsumer<Unit>): PriceComponent =
        PriceComponent(model).also {
            it.model
                .setThemeContext(space)
                .setOnClickHandler { buyButtonConsumer.call(Unit) }
            it.withBottomMarginRes(2131167015)
            it.setStyle(PriceComponent.Style.SPACE)
        }

    /**
     * Builds a filled, space-themed button whose click calls consumer.
     */
    private fun createActionButton(text: MNString, consumer: MNConsumer<Unit>): LegacyButtonComponent =
        LegacyButtonComponent(LegacyButtonModel()).also {
            it.model.setTitle(text)
            it.model.setOnClickHandler { consumer.call(Unit) }
            it.model.setThemeContext(space)
            it.setStyle(LegacyButtonStyle.FILL_SPACE)
        }

    /**
     * The click handler reads planButtonsComponent when the button is clicked, not when it is
     * built, so it marks busy whichever component that field holds at click time.
     */
    private fun createPlanBuyButton(plan: PlanData): LegacyButtonComponent
    {
        val buyButtonComponent = createActionButton(
            PaymentUtils.getBuyButtonText(bundle, plan)
        ) {
            onBuyButtonClicked(planButtonsComponent.model, plan)
        }

        buyButtonComponent.model.clickAnalyticsEventModel = buildPlanAnalyticsEvent(plan.id)

        return buyButtonComponent
    }

    /**
     * Sets the clicked model to busy, then starts the payment flow in the view's lifecycle scope
     * with the bundle, the plan and the invite token. The completion callback passed here is
     * empty.
     */
    open fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData)
    {
        model.markBusy()

        PaymentController.beginPaymentFlow(
            this, viewLifecycleOwner.lifecycleScope, bundle, plan,
            bundleInviteToken
        ) { }
    }

    /**
     * Acts on whatever planButtonsComponent holds; when no buy button was added, that is the
     * placeholder.
     */
    fun togglePriceButtons(show: Boolean)
    {
        planButtonsComponent.model.toggleGone(!show)
    }

    /**
     * Sets the theme, title and style, makes the button visible and marks its model dirty, so the
     * changes are redrawn. The style defaults to OUTLINE_SPACE.
     */
    fun setSecondaryButton(
        @StringRes textResourceId: Int,
        style: LegacyButtonStyle = LegacyButtonStyle.OUTLINE_SPACE
    )
    {
        secondaryButtonComponent.also {
            it.model
                .setThemeContext(space)
                .setTitle(textResourceId)
            it.setStyle(style)
        }.also {
            toggleSecondaryButton(true)
            it.model.markDirty()
        }
    }

    fun toggleSecondaryButton(show: Boolean)
    {
        secondaryButtonComponent.model.toggleGone(!show)
    }

    /**
     * The in-page buy action counts as visible when the plan is token-gated, when the buy buttons
     * are within scroll bounds, or when a price breakdown exists and its confirm button is within
     * bounds. If any of these holds, the title action is hidden; otherwise it is shown.
     */
    private fun updateRightActionVisibility()
    {
        rightActionVisible = selectedPlan.isTokenGated() ||
                isWithinScrollBounds(planButtonsComponent) ||
                priceBreakdownDriver?.isConfirmButtonWithinScrollBounds(this) == true

        // The title's buy action is hidden while the in-page buy buttons are on screen
        titleComponent.model.toggleRightItemGone("ID:Primary_Right_Action", rightActionVisible)
    }
}
