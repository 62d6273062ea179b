/*
 * Builds a payment price summary: a card that lists price entries, an optional tax row and the
 * amounts due, then a purchase button, a secondary button, an optional signed-in row, a footnote
 * and terms text. onSetupComponents attaches the card and the content container once.
 * onPopulateView empties and refills both from the model each time it runs, picking dark or light
 * styles from the model's contrast style. User actions leave the component through three optional
 * listeners set by chaining setters. purchaseButton is only assigned in onPopulateView, so
 * onShowSpinner and the scroll-bounds check need a populate to have run first.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildTermsWithLinks
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.views.BadgeView

class PriceBreakdownComposite(model: PriceBreakdownModel) : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model) {
    /**
     * Called with this composite and the toggle's right-selected state whenever the interval
     * toggle flips; while null, toggles have no effect outside the component.
     */
    private var switchToggleListener: MNBiConsumer<PriceBreakdownComposite, Boolean>? = null
    /**
     * Called when the "see more" text under an entry's feature list is tapped.
     */
    private var seeMoreClickListener: MNConsumer<PriceBreakdownComposite>? = null
    /**
     * Called when the purchase button is tapped.
     */
    private var buttonClickListener:  MNConsumer<PriceBreakdownComposite>? = null

    /**
     * Replaced with a new ButtonComponent on every populate, so it always points at the button
     * currently in contentContainer.
     */
    private lateinit var purchaseButton: ButtonComponent

    /**
     * Read only inside onPopulateView: when true, the tax label and tax value are marked busy.
     */
    private var isTaxBeingCalculated: Boolean = false

    /**
     * Created once and kept for the component's lifetime; onPopulateView clears its children
     * instead of creating a new card.
     */
    private val priceCard = ContainerComponent.createCard()
    private val contentContainer = ContainerComponent.create()

    /**
     * Formats an amount in the model's currency and sub-unit through LocaleUtil.formatCurrency,
     * passes isRecurrent through, and resolves the result against this component with get(this).
     */
    private fun formatPrice(price: Int, isRecurrent: Boolean) = LocaleUtil.formatCurrency(
        model.priceCurrency,
        price,
        true,
        isRecurrent,
        model.priceCurrencySubUnit
    ).get(this)

    /**
     * Any contrast style other than LIGHT counts as dark, so every style branch below falls back
     * to the dark variant for such values.
     */
    private fun isDarkContrast(): Boolean = model.contrastStyle != ContrastStyle.LIGHT

    /**
     * The card is added before the content container, so it sits above the buttons. For a nonpaid
     * bundle the card is never attached, although onPopulateView still fills it.
     */
    override fun onSetupComponents() {
        if (!model.isNonpaidBundle) {
            addComponent(priceCard.withHorizontalMarginsRes(2131167015))
        }

        contentContainer.withTopPaddingRes(2131166469)
            .withBottomPaddingRes(2131166524)
            .withHorizontalMarginsRes(2131167015)
        addComponent(contentContainer)
    }

    override fun onRenderLayout() {
        // left intentionally blank
    }

    /**
     * Populate can run many times, so both containers are cleared first; without this every
     * refresh would append a second copy of each row.
     */
    override fun onPopulateView() {
        priceCard.clearChildren()
        if (isDarkContrast()) priceCard.model.setDarkColor()
        else priceCard.model.setWhiteColor(true)

        // The interval toggle heads the card; flipping it runs the switch toggle listener.
        val tooltipContainer = ContainerComponent(ContainerModel())
        // Relies on intervalToggle being non-null whenever hasMultipleIntervals() is true;
        // otherwise the !! below throws.
        if (model.hasMultipleIntervals()) {
            val priceSaveToggle = TooltipComponent(
                TooltipModel.createPriceSaveToggle(
                    isDarkMode = isDarkContrast(),
                    priceToggle = model.intervalToggle!!,
                    toggleDescription = model.annualDiscount
                )
            )
            // The toggle is shown only when an annual discount exists. Otherwise tooltipContainer
            // stays empty but is still added to the card.
            if (model.hasAnnualDiscount()) {
                tooltipContainer.addChild(priceSaveToggle)
            }
            // Forwards the toggle's isRightSelected value to the switch toggle listener.
            priceSaveToggle.model.setOnToggleHandler { switchToggleListener?.accept(this, it.isRightSelected) }
        }
        priceCard.addChild(tooltipContainer)

        val priceDetailsContainer = ContainerComponent(ContainerModel())

        // Card header text
        priceDetailsContainer.addChild(
            LegacyTextComponent(
                LegacyTextModel()
                    .setText(model.headerTitle)
                    .apply {
                        setStyle(
                            if (isDarkContrast()) {
                                LegacyTextStyle.TEXT_STYLE_2_WHITE_BOLD
                            } else {
                                LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD
                            }
                        )
                    }
            ).withMarginsRes(2131166199)
        )

        // Card header content
        if (model.hasPriceEntries()) {
            // Each entry adds, in order: a title row (with the price beside it when it fits), a
            // divider, then an optional badge, subtitle and feature list, and finally the price on
            // its own line when it is too wide.
            model.priceEntries.forEach { entry ->
                val plainTextPrice = if (entry.hasTextPrice()) {
                    entry.textPrice
                } else {
                    formatPrice(entry.price, false)
                }
                // An explicit per-entry price style overrides the contrast-based default.
                val priceStyle = if (entry.hasPriceStyle()) {
                    entry.priceStyle!!
                } else if (isDarkContrast()) {
                    LegacyTextStyle.TEXT_STYLE_3_WHITE_BOLD
                } else {
                    LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD
                }

                // Prices wider than half the available width go on their own line
                val isSplit = plainTextPrice.measureTextForStyle(2132017805) >
                        ((Config.getScreenWidthDeprecated() - resolveDimen(2131166199) * 2) / 2f)

                // Starts as the title alone and is declared as BaseComponent so it can be replaced
                // by a two-column row when the price fits beside it.
                var tmpEntry: BaseComponent<*, *> = LegacyTextComponent.create(
                    text = entry.title,
                    style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR
                    else LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                    onClickHandler = { entry.onClick() }
                )

                // Built once per entry and placed either in the right column of the title row or,
                // when split, on its own line further down.
                val priceTextComponent = LegacyTextComponent.create(
                    text = plainTextPrice,
                    style = priceStyle
                ).setHorizontalAlignment(2)
                    .withLeftMarginRes(2131166199) as LegacyTextComponent

                // Both the title and the price forward taps to the entry's own onClick.
                priceTextComponent.model.setThemeContext(Network.intermediate(true).theme)
                priceTextComponent.model.setOnClickHandler { entry.onClick() }

                // Example: a 1080-pixel screen with a margin resolving to 48 pixels gives (1080 −
                // 96) / 2 = 492; a price measuring 300 pixels sits beside its title, while one
                // measuring 520 pixels is added below the entry's details.
                if (!isSplit) {
                    tmpEntry = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                        .setLeftComponent(tmpEntry)
                        .setRightComponent(priceTextComponent)
                }
                priceDetailsContainer.addChild(
                    tmpEntry.withMarginsRes(2131166188)
                )

                // A divider follows every entry, the last one included, and comes before that
                // entry's badge, subtitle and features.
                priceDetailsContainer.addChild(
                    if (isDarkContrast()) {
                        DividerComponent.separator(MNColor.white_alpha30.ifDarkLight(MNColor.semantic_placeholder), true)
                    } else {
                        DividerComponent.separator(MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder), true)
                    }.withHorizontalPaddingRes(2131166155)
                )

                // BadgeView is built from rootView.context, so this branch needs the component's
                // root view to exist when populate runs.
                if (entry.hasBadge()) {
                    priceDetailsContainer.addChild(ViewComponent(BadgeView(rootView.context).apply {
                        badgeModel = entry.badge
                    }))
                }

                if (entry.hasSubTitle()) {
                    priceDetailsContainer.addChild(
                        LegacyTextComponent.create(
                            text = entry.subTitle,
                            style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR
                            else LegacyTextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                    )
                }

                if (entry.hasFeaturesList()) {
                    // The left padding indents the bullets beneath the entry; the bullet style
                    // integer is chosen by contrast.
                    val featuresContainer = ContainerComponent(ContainerModel()).withLeftPaddingRes(2131166246)
                    priceDetailsContainer.addChild(featuresContainer)

                    entry.featureList.forEach { textVal ->
                        featuresContainer.addChild(BulletTextComponent(
                            BulletTextModel()
                                .setBulletAsDot()
                                .setText(textVal)
                        ).setStyle(if (!isDarkContrast()) 1 else 0))
                    }

                    // add a see more button if the entry has more features
                    if (entry.hasMoreFeatures()) {
                        // The count comes from moreFeatureCount, which must be non-null whenever
                        // hasMoreFeatures() is true or the !! throws; tapping the text calls the
                        // see-more listener.
                        val seeMoreText = LegacyTextComponent.create(
                            text = resolveString(2131953641, entry.moreFeatureCount!!),
                            style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR
                            else LegacyTextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        )
                        (seeMoreText.withTopMarginRes(2131166188)
                            .withLeftPaddingRes(2131166246)
                            .model as LegacyTextModel)
                            .setOnClickHandler { _ -> seeMoreClickListener?.accept(this@PriceBreakdownComposite) }
                        featuresContainer.addChild(seeMoreText)
                    }
                }

                // A split price is appended last, so it appears after the subtitle and features
                // rather than next to the title.
                if (isSplit) {
                    priceDetailsContainer.addChild(
                        priceTextComponent.withTopMarginRes(2131166133)
                    )
                }
            }
        }

        // The label is the model's own tax label only when tax has been calculated and that label
        // is not blank; every other case uses a string resource.
        if (model.isTaxCalculationRequired) {
            val taxLabel = if (model.isTaxCalculated && model.taxLabel.isNotBlank()) {
                MNString.fromString(model.taxLabel)
            } else {
                MNString.fromStringRes(2131953780)
            }

            // Three outcomes: calculated tax is formatted; on a confirmation page without
            // calculated tax a formatted zero is shown; otherwise a string resource stands in for
            // the amount.
            val taxPrice = if (model.isTaxCalculated) {
                MNString.fromString(formatPrice(model.tax, false))
            } else if (model.isConfirmationPage) {
                MNString.fromString(formatPrice(0, false))
            } else {
                MNString.fromStringRes(2131953781)
            }

            val taxLabelText = LegacyTextComponent.create(
                text = taxLabel,
                style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR
                else LegacyTextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
            )
            val taxPriceText = LegacyTextComponent.create(
                    text = taxPrice,
                    style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_3_WHITE_BOLD
                    else LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD
                )
                .setHorizontalAlignment(2)
                .withLeftMarginRes(2131166199) as LegacyTextComponent

            val taxRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                .setLeftComponent(taxLabelText)
                .setRightComponent(taxPriceText)
                .withMarginsRes(2131166188)
            // These rows are recreated on each populate, so a call to setIsTaxBeingCalculated
            // shows up only after the next populate.
            if (isTaxBeingCalculated) {
                taxLabelText.model.markBusy()
                taxPriceText.model.markBusy()
            }
            priceDetailsContainer.addChild(taxRow)
        }

        priceCard.addChild(priceDetailsContainer)

        // This divider separates the entry list and tax row from the amounts-due section or the
        // spacer.
        priceCard.addChild(
            if (isDarkContrast()) {
                DividerComponent.separator(MNColor.white_alpha30.ifDarkLight(MNColor.semantic_placeholder), true)
            } else {
                DividerComponent.separator(MNColor.grey_6.ifDarkLight(MNColor.semantic_placeholder), true)
            }.withHorizontalPaddingRes(2131166155)
        )

        // dueContainer is new on each populate. Its left label is a different resource when
        // nothing is due today (priceDueToday == 0), and the amount is formatted as recurrent.
        if (model.isDueVisible) {
            val dueContainer = ContainerComponent(ContainerModel())
            dueContainer.clearChildren()
            dueContainer.addChild(
                HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                    .setLeftComponent(LegacyTextComponent.create(
                        if (model.priceDueToday == 0) 2131953852 else 2131952111,
                        if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_3_WHITE_BOLD
                        else LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD
                    ))
                    .setRightComponent(
                        LegacyTextComponent.create(
                            text = formatPrice(model.priceDueToday, true),
                            style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_3_WHITE_BOLD
                            else LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD
                        ).setHorizontalAlignment(2)
                            .withLeftMarginRes(2131166199)
                    ).withMarginsRes(2131166188)
            )

            // Relies on priceDueLater being non-null whenever hasPriceDueLater() is true;
            // isResubscription chooses between two label resources.
            if (model.hasPriceDueLater()) {
                dueContainer.addChild(
                    HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
                        .setLeftComponent(
                            LegacyTextComponent.create(
                                text = MNString.fromStringRes(if (model.isResubscription) 2131952109 else 2131952108),
                                style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR
                                else LegacyTextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                            )
                        )
                        .setRightComponent(LegacyTextComponent.create(
                            text = formatPrice(model.priceDueLater!!, true),
                            style = if (isDarkContrast()) LegacyTextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR
                            else LegacyTextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                        ).setHorizontalAlignment(2)
                            .withLeftMarginRes(2131166199))
                        .withTopMarginRes(2131166133)
                )
            }
            priceCard.addChild(dueContainer)
        } else {
            // Without a due section, a space divider keeps the card's bottom spacing.
            priceCard.addChild(
                DividerComponent.spaceDivider(2131166469)
            )
        }

        // setup buttons
        contentContainer.clearChildren()
        // Built from the model's purchaseButtonModel on each populate, with the model's button
        // text and a click handler that forwards to buttonClickListener.
        purchaseButton = ButtonComponent(model.purchaseButtonModel)
        purchaseButton.model.setThemeContext(Network.intermediate(true).theme)
        purchaseButton.model.buttonText = model.buttonText
        purchaseButton.model.setOnClickHandler {
            buttonClickListener?.accept(this@PriceBreakdownComposite)
        }
        contentContainer.addChild(purchaseButton)

        val secondaryButtonModel = model.secondaryButtonModel
        // The outline style is written onto the model's secondary button model, so that model
        // keeps the last style applied.
        secondaryButtonModel.setComponentStyle(if (isDarkContrast()) OnDarkOutlineButtonStyle() else OnLightOutlineButtonStyle())

        val secondaryButton = ButtonComponent(secondaryButtonModel)
        secondaryButton.withTopMarginRes(2131166133)
        contentContainer.addChild(secondaryButton)

        // Shown only when the model asks for it and a current user exists; the email is read from
        // that user.
        if (model.showSignedInAsButton && User.hasCurrent()) {
            contentContainer.addChild(
                ExternalSignedInAsComponent(
                    ExternalSignedInAsModel().apply {
                        componentStyle = ExternalSignedInAsOnboardingStyle()
                        email = User.current().email
                        setOnClickHandler { }
                    }
                ).withTopPaddingRes(2131166221)
            )
        }

        // Footnote
        val footnoteText = LegacyTextComponent(LegacyTextModel())
        // The footnote component is always added but hidden when the model has no footnote, which
        // keeps the content order the same in both cases.
        footnoteText.withTopPaddingRes(2131166221)
            .setHorizontalAlignment(1)
            .model
            .toggleGone(!model.hasFootnote())
            .setText(model.footnote)
            .setStyle(
                textStyle = LegacyTextStyle.TEXT_STYLE_BODY_SMALL,
                colorResId = if (isDarkContrast()) MNColor.grey_6 else MNColor.grey_3,
                linkStyle = LegacyTextStyle.TEXT_STYLE_BODY_SMALL,
                linkColorResId = MNColor.textSecondaryColor
            )
        contentContainer.addChild(footnoteText)

        // Terms of service with links
        if (model.isConfirmationPage) {
            contentContainer.addChild(
                LegacyTextComponent(LegacyTextModel().apply {
                    textAsHtml = Network.intermediate(true).buildTermsWithLinks()
                    setStyle(
                        textStyle = LegacyTextStyle.TEXT_STYLE_BODY_SMALL,
                        colorResId = if (isDarkContrast()) MNColor.grey_6 else MNColor.grey_3,
                        linkStyle = LegacyTextStyle.TEXT_STYLE_BODY_SMALL,
                        linkColorResId = MNColor.textSecondaryColor
                    )
                    isUseThemeForLinks = false
                    maxLines = 4
                }).setHorizontalAlignment(1)
                    .withTopMarginRes(2131167015)
            )
        }
    }

    /**
     * Reads the lateinit purchaseButton, so calling it before the first onPopulateView throws
     * UninitializedPropertyAccessException.
     */
    override fun onShowSpinner(shouldShow: Boolean) {
        purchaseButton.model.markBusy(shouldShow)
    }

    // delegates for payment page
    fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment) = fragment.isWithinScrollBounds(purchaseButton)
    /**
     * Each listener setter replaces any earlier listener, accepts null to clear it, and returns
     * the composite for chaining.
     */
    fun setOnSwitchToggleListener(listener: MNBiConsumer<PriceBreakdownComposite, Boolean>?): PriceBreakdownComposite {
        this@PriceBreakdownComposite.switchToggleListener = listener
        return this@PriceBreakdownComposite
    }
    fun setOnSeeMoreClickListener(listener: MNConsumer<PriceBreakdownComposite>?): PriceBreakdownComposite {
        this@PriceBreakdownComposite.seeMoreClickListener = listener
        return this@PriceBreakdownComposite
    }
    fun setOnButtonClickListener(listener: MNConsumer<PriceBreakdownComposite>?): PriceBreakdownComposite {
        this@PriceBreakdownComposite.buttonClickListener = listener
        return this@PriceBreakdownComposite
    }
    /**
     * Writes the enabled state into the model's purchaseButtonModel, the same object
     * onPopulateView passes to ButtonComponent.
     */
    fun setButtonEnabled(enabled: Boolean): PriceBreakdownComposite {
        model.purchaseButtonModel.markEnabled(enabled)
        return this
    }
    /**
     * Only stores the flag; the busy marks appear when onPopulateView next builds the tax row.
     */
    fun setIsTaxBeingCalculated(isTaxBeingCalculated: Boolean): PriceBreakdownComposite {
        this@PriceBreakdownComposite.isTaxBeingCalculated = isTaxBeingCalculated
        return this
    }

    companion object
}
