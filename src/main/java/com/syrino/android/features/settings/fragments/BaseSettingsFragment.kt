/*
 * Builds settings screens out of UI components that are stacked in a scrolling body under a shared
 * title. Setup runs reset from onSetupComponents, which attaches the title, clears the body and
 * re-adds bodyContainer, a price-summary card that stays hidden until updateSummary fills it.
 * After that, subclasses call the add helpers, and each one builds styled text, dividers, cards,
 * buttons, switches, checkboxes or editors and hands them to addBodyComponent. Many helpers have a
 * @StringRes overload that resolves ids with resolveString and delegates to the String version.
 * The past-due helper picks its warning text and actions from User.current(), the bundle's
 * subscription and the type of the calling fragment.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.WarningButtonStyle
import com.syrino.android.app.component.button.style.outline.WarningOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView

import kotlin.jvm.JvmOverloads

abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> :
    FullComponentFragment(),
    DisableSpaceContext {

    companion object {
        /**
         * Used as a margin resource: withTopMarginRes for addSimpleButton and
         * addSimpleGrey3TextButton, and withBottomMarginRes for addSwitchBox.
         */
        const val BUTTON_PADDING = 2131167015
        /**
         * Cap passed to setMaxItemCount on the stacked avatar row that updateSummary builds.
         */
        const val MAX_PRICE_AVATARS = 5
    }

    /**
     * Lazy, so the TitleComponent is built on first use. reset attaches it to this fragment, and
     * setTitle and setTitleRightButton change its model. A setter called before reset builds the
     * component, but it stays unattached until reset runs.
     */
    private val titleComponent: Lazy<TitleComponent> = lazy {
        TitleComponent()
    }

    // Holds the price summary shown at the top of the body; hidden until a summary is set
    val bodyContainer: ContainerComponent = ContainerComponent(
        ContainerModel().apply {
            // ifDarkLight picks between white and surfaceColor for the card background, evaluated
            // once when the fragment instance is created.
            setBackgroundColor(ifDarkLight(MNColor.white, MNColor.surfaceColor))
        }
    )
        .setStyle(ContainerComponent.Style.BOX)
        .withDefaultHorizontalPadding()
        .withTopPaddingRes(2131166334)

    // Builds an HTML text component with the given styles and adds it to the body
    private fun createBodyText(
        text: String,
        defaultStyle: LegacyTextStyle,
        defaultColor: MNColor? = null,
        activeStyle: LegacyTextStyle,
        activeColor: MNColor,
        onLinkClicked: MNBiConsumer<LegacyTextComponent, LinkInfo>? = null,
    ): LegacyTextComponent {
        // setOnClickHandler(null) leaves the text itself with no click action. Link taps go to
        // onLinkClicked, which only addTextWithLinkHandler supplies; the other callers leave it
        // null.
        val model = LegacyTextModel()
            .setTextAsHtml(text)
            .setOnClickHandler(null)
        // defaultColor is null for addText, addBoldText and addWarningText, which rely on the
        // default style alone. Only addHeaderText passes grey_1.
        model.setStyle(defaultStyle, defaultColor, activeStyle, activeColor)
        val component = LegacyTextComponent(model)
            .withDefaultHorizontalMargins<LegacyTextComponent>()
            .setOnLinkClickedListener(onLinkClicked)
        // The component is already in the body when it is returned, so margins that callers chain
        // on it afterwards (as addSection does with a bottom margin) apply to the placed
        // component.
        addBodyComponent(component)
        return component
    }

    /**
     * reset wires this to the title's center text item, and it does nothing but call scrollToTop.
     */
    fun onTitleTextClicked() {
        this.scrollToTop()
    }

    /**
     * Rebuilds the screen from scratch: the title is attached, the page background is set, every
     * body component is cleared and bodyContainer is re-added as the first body entry. Anything
     * added afterwards therefore sits below the summary card.
     */
    fun reset() {
        titleComponent.value.attachToFragment(this)
        // Tapping the title text scrolls the body back to the top
        (titleComponent.value.model.getCenterItem("ID:Title") as? TextGutterModel)
            ?.setOnClickHandler { onTitleTextClicked() }
        // Page background color resources chosen by ifDarkLight; each reset applies them again.
        setBackgroundColorRes(ifDarkLight(2131100692, 2131100642))
        // Clearing has to come before bodyContainer is re-added, or the container just added would
        // be removed again. The same container instance is reused on every reset.
        clearBodyComponents()
        addBodyComponent(bodyContainer)
        // Hidden so that a screen that never calls updateSummary or setPriceSummary does not show
        // an empty card; updateSummary shows it again.
        bodyContainer.model.gone()
    }

    /**
     * Replaces the title's primary right button with the given text and handler, then calls
     * markDirty on the model returned by setPrimaryRightButton. The default onClick does nothing.
     */
    fun setTitleRightButton(text: String, onClick: MNConsumer<ButtonGutterModel> = MNConsumer { }) {
        titleComponent.value.model.setPrimaryRightButton(
            text,
            onClick,
        ).markDirty()
    }

    /**
     * Resolves the string id and delegates to the String overload with the same handler.
     */
    fun setTitleRightButton(@StringRes stringId: Int, onClick: MNConsumer<ButtonGutterModel> = MNConsumer { }) =
        setTitleRightButton(resolveString(stringId), onClick)

    fun setTitle(title: String) {
        titleComponent.value.model.setTitle(title).markDirty()
    }

    fun setTitle(@StringRes stringId: Int) = setTitle(resolveString(stringId))

    /**
     * Every screen built on this class reports popup navigation unless a subclass overrides this.
     */
    override fun isPopupNavigation() = true

    /**
     * Setup always starts from reset. A subclass that overrides this without calling super gets no
     * attached title and no bodyContainer in the body.
     */
    override fun onSetupComponents() {
        reset()
    }

    /**
     * Full-width line divider whose color ifDarkLight picks between grey_6 and borderColor. Unlike
     * addSpacedDivider it adds no margins, and it returns the component after adding it.
     */
    fun addDivider(): DividerComponent {
        return DividerComponent(
            DividerModel()
                .setHeight(2131166235)
                .setWidth(MNDimen.MATCH_PARENT)
                .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
        )
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * JvmOverloads creates Java overloads for the defaults. Both margins default to the same
     * resource, so the space above and below the line matches unless one is overridden. Unlike
     * addDivider, the width is left unset.
     */
    @JvmOverloads
    fun addSpacedDivider(
        @DimenRes topMarginRes: Int = 2131166736,
        @DimenRes bottomMarginRes: Int = 2131166736,
    ): DividerComponent {
        return DividerComponent(
            DividerModel()
                .setHeight(2131166235)
                .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
        )
            .withTopMarginRes(topMarginRes)
            .withBottomMarginRes(bottomMarginRes)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Header-3 text with grey_1 as the default color and textPrimaryColor as the active color;
     * links get no handler.
     */
    fun addHeaderText(htmlText: String): LegacyTextComponent = createBodyText(
        text = htmlText,
        defaultStyle = LegacyTextStyle.TEXT_STYLE_HEADER_3,
        defaultColor = MNColor.grey_1,
        activeStyle = LegacyTextStyle.TEXT_STYLE_HEADER_3,
        activeColor = MNColor.textPrimaryColor
    )

    /**
     * Resolves the id and builds the same header text.
     */
    fun addHeaderText(@StringRes stringId: Int): LegacyTextComponent = addHeaderText(resolveString(stringId))

    /**
     * Regular body text in the grey-4 style, with textTertiaryColor as the active color. No
     * default color or link handler is passed.
     */
    fun addText(
        htmlText: String,
    ): LegacyTextComponent = createBodyText(
        text = htmlText,
        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_4_REGULAR,
        activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
        activeColor = MNColor.textTertiaryColor
    )

    /**
     * Resolves the id, then builds the same regular text.
     */
    fun addText(@StringRes stringId: Int): LegacyTextComponent = addText(resolveString(stringId))

    /**
     * Same as addText except that both styles are the bold variants.
     */
    fun addBoldText(
        htmlText: String,
    ): LegacyTextComponent = createBodyText(
        text = htmlText,
        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_4_BOLD,
        activeStyle = LegacyTextStyle.TEXT_STYLE_3_BOLD,
        activeColor = MNColor.textTertiaryColor
    )

    /**
     * Resolves the id, then builds the same bold text.
     */
    fun addBoldText(@StringRes stringId: Int): LegacyTextComponent = addBoldText(resolveString(stringId))

    /**
     * The caller's handler is wrapped in a new MNBiConsumer that passes the component and LinkInfo
     * through unchanged. Once the component is built and in the body, its model's linkColor is set
     * from the current network theme.
     */
    fun addTextWithLinkHandler(
        htmlText: String,
        onLinkClicked: MNBiConsumer<LegacyTextComponent, LinkInfo>
    ): LegacyTextComponent = createBodyText(
        text = htmlText,
        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_4_REGULAR,
        activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
        activeColor = MNColor.textTertiaryColor,
        onLinkClicked = MNBiConsumer { component, link ->
            onLinkClicked.accept(component, link)
        }
    ).apply {
        // The theme is read once, when the text is built.
        val theme = Network.current().theme
        model.linkColor = theme.linkColor
    }

    /**
     * Resolves the HTML string id and delegates with the same link handler.
     */
    fun addTextWithLinkHandler(
        @StringRes htmlStringId: Int,
        onLinkClicked: MNBiConsumer<LegacyTextComponent, LinkInfo>
    ): LegacyTextComponent = addTextWithLinkHandler(resolveString(htmlStringId), onLinkClicked)

    /**
     * Warning text with the COLOR_17 default style and textWarningColor as the active color; the
     * return type is inferred as LegacyTextComponent from createBodyText.
     */
    fun addWarningText(htmlText: String) = createBodyText(
        text = htmlText,
        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_COLOR_17_REGULAR,
        activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
        activeColor = MNColor.textWarningColor
    )

    /**
     * Resolves the id, then builds the same warning text.
     */
    fun addWarningText(@StringRes stringId: Int) = addWarningText(resolveString(stringId))

    /**
     * Blank and whitespace-only items are dropped. For example, addBullets("A", " ", "B") adds two
     * bullets. Each bullet is a separate body component made by createTextBullet with 1 as its
     * second argument.
     */
    fun addBullets(vararg items: String) {
        items
            .filterNot { it.isBlank() }
            .forEach {
                addBodyComponent(
                    BulletTextComponent
                        .createTextBullet(it, 1)
                        .withDefaultHorizontalMargins()
                )
            }
    }

    /**
     * Same filtering and one body component per bullet as addBullets; the only difference is the
     * second argument to createTextBullet, 4 instead of 1.
     */
    fun addWarningBullets(vararg items: String) {
        items
            .filterNot { it.isBlank() }
            .forEach {
                addBodyComponent(
                    BulletTextComponent
                        .createTextBullet(it, 4)
                        .withDefaultHorizontalMargins()
                )
            }
    }

    /**
     * One caution-colored card that holds one text child per string, in argument order. largeFont
     * switches between the TEXT_STYLE_3 and TEXT_STYLE_4 families. Blank strings are not filtered
     * here, and an empty vararg still adds an empty card.
     */
    fun addCautionBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent {
        return ContainerComponent(
            ContainerModel()
                .setCautionColor()
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166188)
            .withDefaultHorizontalMargins()
            .apply {
                // Children are added inside apply, before the following let adds the finished card
                // to the body and returns it.
                text.forEach {
                    addChild(
                        LegacyTextComponent.create(
                            text = it,
                            defaultStyle = when (largeFont) {
                                true -> LegacyTextStyle.TEXT_STYLE_3_COLOR_12_REGULAR
                                false -> LegacyTextStyle.TEXT_STYLE_4_COLOR_12_REGULAR
                            },
                            activeStyle = when (largeFont) {
                                true -> LegacyTextStyle.TEXT_STYLE_3_REGULAR
                                false -> LegacyTextStyle.TEXT_STYLE_4_REGULAR
                            },
                            activeColor = MNColor.textSecondaryColor
                        )
                    )
                }
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * Each id is resolved in order and spread back into the String vararg overload.
     */
    fun addCautionBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int
    ): ContainerComponent =
        addCautionBox(largeFont, *stringIds.map { resolveString(it) }.toTypedArray())

    /**
     * Caution card with one large text followed by a FILL_CAUTION button. The top margin on the
     * button separates it from the text.
     */
    fun addCautionBoxWithButton(
        text: String,
        buttonText: String
    ): ContainerComponent {
        return ContainerComponent(
            ContainerModel()
                .setCautionColor()
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166188)
            .withDefaultHorizontalMargins()
            .apply {
                addChild(
                    LegacyTextComponent.create(
                        text = text,
                        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_COLOR_12_REGULAR,
                        activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                        activeColor = MNColor.textSecondaryColor
                    )
                )

                // Only the text and style are given to LegacyButtonComponent.create here; no click
                // handler is set on this button.
                addChild(
                    LegacyButtonComponent
                        .create(
                            buttonText,
                            LegacyButtonStyle.FILL_CAUTION,
                        )
                        .withTopMarginRes(2131166133)
                )
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * Resolves both ids and delegates to the String overload.
     */
    fun addCautionBoxWithButton(
        @StringRes textResourceId: Int,
        @StringRes buttonTextResourceId: Int
    ): ContainerComponent =
        addCautionBoxWithButton(resolveString(textResourceId), resolveString(buttonTextResourceId))

    /**
     * Same layout as addCautionBox but with the secondary card color, and default text styles from
     * the GREY_4 family instead of COLOR_12.
     */
    fun addSecondaryBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent {
        return ContainerComponent(
            ContainerModel()
                .setSecondaryColor()
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166188)
            .withDefaultHorizontalMargins()
            .apply {
                // One text child per string in argument order; an empty vararg leaves the card
                // empty.
                text.forEach {
                    addChild(
                        LegacyTextComponent.create(
                            text = it,
                            defaultStyle = when (largeFont) {
                                true -> LegacyTextStyle.TEXT_STYLE_3_GREY_4_REGULAR
                                false -> LegacyTextStyle.TEXT_STYLE_4_GREY_4_REGULAR
                            },
                            activeStyle = when (largeFont) {
                                true -> LegacyTextStyle.TEXT_STYLE_3_REGULAR
                                false -> LegacyTextStyle.TEXT_STYLE_4_REGULAR
                            },
                            activeColor = MNColor.textSecondaryColor
                        )
                    )
                }
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * Resolves each id and spreads the results into the String overload.
     */
    fun addSecondaryBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int
    ): ContainerComponent =
        addSecondaryBox(largeFont, *stringIds.map { resolveString(it) }.toTypedArray())

    /**
     * Warning-colored card in which each ActionWithTitle becomes one tappable text child, in
     * argument order. largeFont picks between the TEXT_STYLE_3 and TEXT_STYLE_4 COLOR_17 styles.
     */
    fun addWarningBox(
        largeFont: Boolean,
        vararg actions: ActionWithTitle
    ): ContainerComponent {
        return ContainerComponent(
            ContainerModel()
                .setWarningColor()
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166188)
            .withDefaultHorizontalMargins()
            .apply {
                actions.forEach { action ->
                    addChild(
                        LegacyTextComponent.create(
                            text = action.title,
                            defaultStyle = when (largeFont) {
                                true -> LegacyTextStyle.TEXT_STYLE_3_COLOR_17_REGULAR
                                false -> LegacyTextStyle.TEXT_STYLE_4_COLOR_17_REGULAR
                            },
                            activeStyle = when (largeFont) {
                                true -> LegacyTextStyle.TEXT_STYLE_3_REGULAR
                                false -> LegacyTextStyle.TEXT_STYLE_4_REGULAR
                            },
                            activeColor = MNColor.textSecondaryColor
                        ).apply {
                            // The tap runs navigationAction through ?.run(), so an action whose
                            // navigationAction is null produces a tap that does nothing.
                            model.setOnClickHandler { action.navigationAction?.run() }
                        }
                    )
                }
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * Wraps each string with ActionWithTitle(it), which supplies no navigation action here, and
     * delegates to the action overload.
     */
    fun addWarningBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent =
        addWarningBox(largeFont, *text.map { ActionWithTitle(it) }.toTypedArray())

    /**
     * The ids are resolved first, then go through the String overload, which wraps them as
     * actions.
     */
    fun addWarningBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int,
    ): ContainerComponent =
        addWarningBox(largeFont, *stringIds.map { resolveString(it) }.toTypedArray())

    /**
     * Unlike addWarningBox, only the FILL_WARNING button carries the action; the text above it has
     * no click handler.
     */
    fun addWarningBoxWithButton(
        text: String,
        buttonAction: ActionWithTitle,
    ): ContainerComponent {
        return ContainerComponent(
            ContainerModel()
                .setWarningColor()
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166188)
            .withDefaultHorizontalMargins()
            .apply {
                addChild(
                    LegacyTextComponent.create(
                        text = text,
                        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_COLOR_17_REGULAR,
                        activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                        activeColor = MNColor.textSecondaryColor,
                    )
                )
                addChild(
                    LegacyButtonComponent.create(
                        buttonAction.title,
                        LegacyButtonStyle.FILL_WARNING
                    )
                        .withTopMarginRes(2131166133)
                        .apply {
                            // As in addWarningBox, a null navigationAction makes the button tap a
                            // no-op.
                            model.setOnClickHandler { buttonAction.navigationAction?.run() }
                        }
                )
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * Caps section label followed by a full-width divider, both passed in a single
     * addBodyComponent call. The divider matches the one from addDivider, and neither component is
     * returned.
     */
    fun addSection(title: String) {
        addBodyComponent(
            LegacyTextComponent(
                LegacyTextModel()
                    .setText(title)
                    .setStyle(
                        defaultStyle = LegacyTextStyle.TEXT_STYLE_4_GREY_1_BOLD_CAPS,
                        activeStyle = LegacyTextStyle.TEXT_STYLE_4_BOLD_CAPS,
                        activeColor = MNColor.textPrimaryColor
                    )
            )
                .withTopMarginRes(2131166469)
                .withBottomMarginRes(2131166133)
                .withDefaultHorizontalMargins(),
            DividerComponent(
                DividerModel()
                    .setHeight(2131166235)
                    .setWidth(MNDimen.MATCH_PARENT)
                    .showLine(ifDarkLight(MNColor.grey_6, MNColor.borderColor))
            )
        )
    }

    /**
     * Header-style title, then the description with a bottom margin, then a divider when
     * withDivider is true. This overload uses addHeaderText rather than the caps label of the
     * single-title overload.
     */
    fun addSection(
        title: String,
        description: String,
        withDivider: Boolean = true,
    ) {
        addHeaderText(title)

        addText(description)
            .withBottomMarginRes(2131166246)

        if (withDivider) {
            addDivider()
        }
    }

    /**
     * Resolves the id for the caps-label overload.
     */
    fun addSection(@StringRes stringId: Int) =
        addSection(resolveString(stringId))

    /**
     * Resolves both ids and keeps the same withDivider default of true.
     */
    fun addSection(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        withDivider: Boolean = true,
    ) =
        addSection(resolveString(titleId), resolveString(descriptionId), withDivider)

    /**
     * text is resolved with MNString.get against this fragment. A null avatars list becomes an
     * empty list. The badge is set only when non-null, so passing null leaves the model as
     * forSettings built it.
     */
    fun addButton(
        text: MNString,
        avatars: ArrayList<String>? = null,
        badge: BadgeModel? = null,
        onClick: MNConsumer<NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return NavigationButtonComponent
            .forSettings(text.get(this), avatars ?: arrayListOf())
            .apply {
                if (badge != null) {
                    model.badge = badge
                }

                model.setOnClickHandler(onClick)
                addBodyComponent(this)
            }
    }

    /**
     * Navigation-style row with the chevron turned off. The title is set again on the model after
     * forSettings has already received the same text.
     */
    fun addActionButton(
        text: String,
        onClick: MNConsumer<NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return NavigationButtonComponent
            .forSettings(text, arrayListOf())
            .apply {
                model.showChevron = false
                model.setTitle(text)
                model.setOnClickHandler(onClick)

                addBodyComponent(this)
            }
    }

    /**
     * Resolves the id and keeps the default no-op handler.
     */
    fun addActionButton(
        @StringRes textId: Int,
        onClick: MNConsumer<NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent = addActionButton(resolveString(textId), onClick)

    /**
     * TEXT_GREY_3 button with default horizontal margins and BUTTON_PADDING above it.
     */
    fun addSimpleGrey3TextButton(
        text: String,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return LegacyButtonComponent
            .create(
                text,
                LegacyButtonStyle.TEXT_GREY_3,
            )
            .withDefaultHorizontalMargins()
            .withTopMarginRes(BUTTON_PADDING)
            .apply {
                model.setOnClickHandler(onClick)
                addBodyComponent(this)
            }
    }

    /**
     * Resolves the id and keeps the caller's handler.
     */
    fun addSimpleGrey3TextButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent =
        addSimpleGrey3TextButton(resolveString(stringId), onClick)

    /**
     * Resolves the id and goes through the String addSimpleSolidButton, which calls
     * addSimpleButton with solid set to true.
     */
    fun addSimpleSolidButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent =
        addSimpleSolidButton(resolveString(stringId), onClick)

    /**
     * Small button: setSize(1), a fixed width read through resolveDimen, and horizontal anchor 0.
     * The style is supplied by the caller, unlike the other button helpers.
     */
    fun addLeftSmallButton(
        text: String,
        styleId: LegacyButtonStyle,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return LegacyButtonComponent
            .create(
                text,
                styleId,
            )
            .apply {
                model.setSize(1)
                model.setOnClickHandler(onClick)

                withDefaultHorizontalMargins()
                setAsFixedWidth(resolveDimen(2131166134))
                setHorizontalAnchor(0)
                addBodyComponent(this)
            }
    }

    /**
     * Resolves the id and delegates with the same style.
     */
    fun addLeftSmallButton(
        @StringRes textId: Int,
        styleId: LegacyButtonStyle,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent =
        addLeftSmallButton(resolveString(textId), styleId, onClick)

    /**
     * solid picks FILL_NETWORK_SMALL, otherwise OUTLINE_NETWORK_SMALL. Note that the Boolean comes
     * before the string id here.
     */
    fun addLeftSmallButton(
        solid: Boolean,
        @StringRes textId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent =
        addLeftSmallButton(
            textId,
            if (solid) LegacyButtonStyle.FILL_NETWORK_SMALL else LegacyButtonStyle.OUTLINE_NETWORK_SMALL,
            onClick
        )

    /**
     * Note the swap: the label argument becomes the model's title and text becomes its label. A
     * chevron icon and the click handler are added.
     */
    fun addLabeledButton(
        label: String,
        text: String,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent {
        return SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
                .setIconChevron()
                .setOnClickHandler(onClick)
        )
            .withDefaultHorizontalMargins()
            .withTopMarginRes(2131166290)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Same swap of label and text as addLabeledButton, but with no icon, no click handler and no
     * style.
     */
    fun addLabeledText(label: String, text: String): SettingsLabelComponent {
        return SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
        )
            .withDefaultHorizontalMargins()
            .withTopMarginRes(2131166290)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Wraps both strings with MNString.fromString so it can reach the MNString overload that
     * applies the style.
     */
    fun addLabeledText(
        label: String,
        text: String,
        style: SettingsLabelComponent.Style
    ): SettingsLabelComponent =
        addLabeledText(MNString.fromString(label), MNString.fromString(text), style)

    /**
     * The only addLabeledText variant that sets a SettingsLabelComponent style; the others leave
     * the component's default.
     */
    fun addLabeledText(
        label: MNString,
        text: MNString,
        style: SettingsLabelComponent.Style
    ): SettingsLabelComponent {
        return SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
        )
            .setStyle(style)
            .withDefaultHorizontalMargins()
            .withTopMarginRes(2131166290)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Resolves both MNStrings against this fragment right away and uses the unstyled String
     * overload.
     */
    fun addLabeledText(
        labelString: MNString,
        text: MNString
    ): SettingsLabelComponent =
        addLabeledText(labelString.get(this), text.get(this))

    /**
     * Resolves the label now; the text is used as given.
     */
    fun addLabeledText(labelString: MNString, text: String): SettingsLabelComponent =
        addLabeledText(labelString.get(this), text)

    /**
     * Resolves the label id; the text is passed through unchanged.
     */
    fun addLabeledText(
        @StringRes labelStringId: Int,
        text: String,
    ): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), text)

    /**
     * Resolves the label id and resolves the MNString text against this fragment.
     */
    fun addLabeledText(
        @StringRes labelStringId: Int,
        text: MNString,
    ): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), text.get(this))

    /**
     * Resolves both ids and uses the unstyled String overload.
     */
    fun addLabeledText(
        @StringRes labelStringId: Int,
        @StringRes textStringId: Int,
    ): SettingsLabelComponent = addLabeledText(resolveString(labelStringId), resolveString(textStringId))

    /**
     * Adds a left icon to the labeled button. leftIconColorRes may be null and is passed to
     * setLeftIconColor as it is. The label/text swap is the same as in the other labeled helpers.
     */
    fun addLabeledButton(
        label: String,
        text: String,
        @DrawableRes leftIcon: Int,
        @ColorRes leftIconColorRes: Int? = null,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent {
        return SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
                .setLeftIcon(leftIcon)
                .setLeftIconColor(leftIconColorRes)
                .setIconChevron()
                .setOnClickHandler(onClick)
        )
            .withDefaultHorizontalMargins()
            .withTopMarginRes(2131166290)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Resolves the label id and uses the overload without an icon.
     */
    fun addLabeledButton(
        @StringRes labelStringId: Int,
        text: String,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent = addLabeledButton(resolveString(labelStringId), text, onClick)

    /**
     * Resolves both ids and uses the overload without an icon.
     */
    fun addLabeledButton(
        @StringRes labelStringId: Int,
        @StringRes textStringId: Int,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent =
        addLabeledButton(resolveString(labelStringId), resolveString(textStringId), onClick)

    /**
     * toggled only sets the starting state. Each click reads model.isToggled when the handler runs
     * and passes it, with the model, to onToggled.
     */
    fun addLabeledSwitch(
        title: String,
        description: String,
        toggled: Boolean,
        onToggled: MNBiConsumer<SettingsSwitchModel, Boolean>
    ): SettingsSwitchComponent {
        return SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled)
                .setOnClickHandler { model -> onToggled.accept(model, model.isToggled) }
        )
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * initialText only seeds inputText. On save, onSave receives the model's inputText as it is at
     * that moment, along with the callback given by setOnEditSave, forwarded unchanged.
     */
    fun addEditDropdown(
        title: String,
        hint: String,
        initialText: String,
        onSave: MNBiConsumer<String, MNConsumer<Boolean>>
    ): SettingsEditComponent {
        return SettingsEditComponent(
            SettingsEditModel().apply {
                this.title = MNString.fromString(title)
                editorHint = MNString.fromString(hint)
                inputText = initialText
                setOnEditSave { onSaved -> onSave.accept(inputText, onSaved) }
            }
        ).apply {
            addBodyComponent(this)
        }
    }

    /**
     * Resolves the title and hint ids; initialText and onSave pass through.
     */
    fun addEditDropdown(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        initialText: String,
        onSave: MNBiConsumer<String, MNConsumer<Boolean>>
    ): SettingsEditComponent =
        addEditDropdown(resolveString(titleId), resolveString(hintId), initialText, onSave)

    /**
     * iff picks FILL_NETWORK when solid is true, otherwise OUTLINE_NETWORK. The handler is set
     * before the margins are chained, and the component is added last.
     */
    fun addSimpleButton(
        solid: Boolean,
        text: String,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return LegacyButtonComponent
            .create(
                text,
                iff(solid, LegacyButtonStyle.FILL_NETWORK, LegacyButtonStyle.OUTLINE_NETWORK),
            )
            .apply {
                model.setOnClickHandler(onClick)
            }
            .withDefaultHorizontalMargins<LegacyButtonComponent>()
            .withTopMarginRes(BUTTON_PADDING)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Resolves the id and keeps solid and the handler.
     */
    fun addSimpleButton(
        solid: Boolean,
        @StringRes stringId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent = addSimpleButton(solid, resolveString(stringId), onClick)

    /**
     * Shorthand for addSimpleButton with solid set to true.
     */
    fun addSimpleSolidButton(
        text: String,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent = addSimpleButton(true, text, onClick)

    /**
     * One checkbox per item, in list order, with its dataTag set to the item id. An item is marked
     * checked when its id equals toggledId. If no id matches, none starts checked; if ids repeat,
     * every match is marked. The group's toggle handler reports the tapped checkbox and its
     * dataTag.
     */
    fun addRadioBox(
        @StringRes titleResourceId: Int,
        toggledId: String,
        items: List<RadioGroupItem>,
        onToggle: MNBiConsumer<CheckBoxComponent, String>
    ): ContainerComponent {
        return CheckboxGroup(
            items.map {
                CheckBoxComponent(
                    CheckBoxModel()
                        .setText(it.title.get(this))
                        .setDescription(it.description.get(this))
                        .setDataTag(it.id)
                        .apply { toggleChecked(it.id == toggledId) }
                        .setStyle(1)
                        .setColorStyle(CheckBoxModel.ColorStyle.SUCCESS)
                        .setTextColorStyle(
                            ifDarkLight(
                                CheckBoxModel.TextColorStyle.GREY_1,
                                CheckBoxModel.TextColorStyle.PRIMARY_TEXT,
                            )
                        )
                        .setTextStyleDisabled(false)
                ).withBottomMarginRes(2131166379)
            }
        )
            .setToggleHandler { checkbox -> onToggle.accept(checkbox, checkbox.model.dataTag) }
            .let {
                // The group is used only for the toggle handler and for allCheckboxes. The
                // checkboxes themselves become children of a secondary-color card under a bold
                // title, and that card is what gets added and returned.
                ContainerComponent(
                    ContainerModel()
                        .setSecondaryColor()
                )
                    .setStyle(ContainerComponent.Style.CARD)
                    .withPaddingRes(2131166188)
                    .withDefaultHorizontalMargins()
                    .apply {
                        addChild(
                            LegacyTextComponent.create(
                                text = titleResourceId,
                                defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_1_BOLD,
                                activeStyle = LegacyTextStyle.TEXT_STYLE_3_BOLD,
                                activeColor = MNColor.textPrimaryColor,
                            )
                                .withBottomMarginRes(2131166301)
                        )

                        // The checkboxes are added after the title, in the same order as items.
                        for (checkbox in it.allCheckboxes) {
                            addChild(checkbox)
                        }
                    }
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * Uses style 0 and GREY_5, unlike radio items, which use style 1 and SUCCESS. onClick defaults
     * to a no-op.
     */
    fun addCheckbox(text: String, onClick: MNConsumer<CheckBoxModel> = MNConsumer { }): CheckBoxComponent {
        return CheckBoxComponent(
            CheckBoxModel()
                .setText(text)
                .setOnClickHandler(onClick)
                .setStyle(0)
                .setColorStyle(CheckBoxModel.ColorStyle.GREY_5)
        )
            .apply {
                withDefaultHorizontalMargins()

                addBodyComponent(this)
            }
    }

    /**
     * Resolves the id and keeps the caller's handler.
     */
    fun addCheckbox(
        @StringRes stringId: Int,
        onClick: MNConsumer<CheckBoxModel> = MNConsumer { }
    ): CheckBoxComponent = addCheckbox(resolveString(stringId), onClick)

    fun addCheckboxAndButton(
        checkboxText: String,
        buttonText: String,
        onButtonClick: MNConsumer<MNAction>,
    ) {
        // Built with the default no-op handler, which the handler set further down replaces.
        val checkbox = addCheckbox(checkboxText)
        // The lambda hands it.model to onButtonClick, so the caller receives that MNAction value
        // rather than the button model itself.
        val button = addSimpleButton(
            solid = true,
            text = buttonText,
            onClick = { onButtonClick.accept(it.model) }
        )
            .withTopMarginRes(2131166379)
            .apply {
                // Starts disabled; only the checkbox handler below can enable it.
                model.markDisabled()
            }

        // The button stays disabled until the checkbox is checked
        checkbox.model.setOnClickHandler {
            // Each tap reads isChecked again, so unchecking disables the button again.
            if (checkbox.model.isChecked) button.model.markEnabled() else button.model.markDisabled()
        }
    }

    /**
     * Resolves both ids and delegates with the same button handler.
     */
    fun addCheckboxAndButton(
        @StringRes checkBoxStringId: Int,
        @StringRes buttonStringId: Int,
        onButtonClick: MNConsumer<MNAction>,
    ) = addCheckboxAndButton(resolveString(checkBoxStringId), resolveString(buttonStringId), onButtonClick)

    /**
     * Space-only divider sized by a dimension resource passed to spaceDivider.
     */
    fun addSmallSpacer() {
        addBodyComponent(DividerComponent.spaceDivider(2131166199))
    }

    /**
     * Uses DividerComponent's preset spaceDivider40dp instead of a resource.
     */
    fun addSpacer() {
        addBodyComponent(DividerComponent.spaceDivider40dp())
    }

    /**
     * Card version of addLabeledSwitch with an icon. The title and description ids go straight to
     * the model without resolveString. Each click passes the model and its current isToggled value
     * to onToggled, and BUTTON_PADDING sets the bottom margin.
     */
    fun addSwitchBox(
        @DrawableRes icon: Int,
        @StringRes titleResourceId: Int,
        @StringRes descriptionResourceId: Int,
        toggled: Boolean,
        onToggled: MNBiConsumer<SettingsSwitchCardModel, Boolean>
    ): SettingsSwitchCardComponent {
        return SettingsSwitchCardComponent(
            SettingsSwitchCardModel()
                .setIcon(icon)
                .setTitle(titleResourceId)
                .setDescription(descriptionResourceId)
                .setToggled(toggled)
                .setOnClickHandler { model -> onToggled.accept(model, model.isToggled) }
        )
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(BUTTON_PADDING)
            .apply {
                addBodyComponent(this)
            }
    }

    /**
     * Adds at most one warning box and returns it; otherwise it adds nothing and returns null. The
     * box is added when the bundle's subscription is past due, or when the user has a past-due
     * subscription and this bundle's subscription is empty.
     */
    fun addPastDueSubscriptionWarningBoxIfNecessary(
        fragment: MBFragment,
        bundle: PurchasedBundleData = PurchasedBundleData(),
    ): ContainerComponent? {
        val subscription = bundle.subscription
        // Example: a user with a past-due subscription, viewing a bundle whose subscription is
        // empty, matches the first clause; a bundle whose own subscription is past due matches the
        // second clause whatever the user state is.
        if ((User.current().hasPastDueSubscription() && subscription.isEmpty()) || subscription.isPastDue()) {
            // When there is no subscription data, the text comes from the user, built with the
            // fragment. Otherwise the subscription builds it from the bundle name and viewContext.
            val pastDueBillingInfoText = when {
                subscription.isNullOrEmpty() -> {
                    User.current().getPastDueBillingInfoText(fragment)
                }

                else -> {
                    subscription.getPastDueBillingInfoText(bundle.name, viewContext)
                }
            }
            // The text is resolved against this fragment once and reused by every branch below.
            val pastDueText = pastDueBillingInfoText.get(this)
            return when {
                // When payment authorization is needed, the box depends on the fragment type.
                // SettingsPurchasesFragment gets plain text. SettingsPlanFragment gets a button
                // that changes the payment method for this bundle and its subscription. Any other
                // fragment gets text plus a link, both opening MobileProfileFragment.
                User.current().needsPaymentAuthorization() -> {
                    when (fragment) {
                        is SettingsPurchasesFragment -> addWarningBox(
                            true,
                            pastDueText,
                        )

                        is SettingsPlanFragment -> addWarningBoxWithButton(
                            text = pastDueText,
                            buttonAction = ActionWithTitle(
                                title = 2131951795,
                                navigationAction = MNAction {
                                    // Receives the fragment, the bundle and the subscription
                                    // checked above.
                                    SpaceMembersPlansUtility.changePaymentMethod(
                                        fragment = fragment,
                                        purchasedBundleData = bundle,
                                        subscription = subscription
                                    )
                                },
                            )
                        )

                        else -> {
                            // Both the text and the link open the same screen
                            val action = MNAction {
                                // Navigates first, then pops this fragment. If findNavigator
                                // returns null, only the pop runs.
                                findNavigator()
                                    ?.navigateTo<MobileProfileFragment>()
                                popFragment()
                            }
                            addWarningBox(
                                true,
                                ActionWithTitle(
                                    title = pastDueText,
                                    navigationAction = action
                                ),
                                ActionWithTitle(
                                    title = 2131952336,
                                    navigationAction = action
                                )
                            )
                        }
                    }
                }

                else -> {
                    // Both the text and the link open the same screen
                    val action = MNAction {
                        // Same ordering as above: if there is no navigator, the fragment is only
                        // popped.
                        findNavigator()?.navigateTo<EditProfileFragment>()
                        popFragment()
                    }
                    addWarningBox(
                        true,
                        ActionWithTitle(
                            title = pastDueText,
                            navigationAction = action
                        ),
                        ActionWithTitle(
                            title = 2131953894,
                            navigationAction = action
                        )
                    )
                }
            }
        }
        // Reached when neither past-due condition holds.
        return null
    }

    /**
     * Resolves all three ids and delegates with the same handler.
     */
    fun addTitledCautionBoxWithButton(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @StringRes buttonTextId: Int,
        onButtonClick: MNConsumer<LegacyButtonModel>,
    ): ContainerComponent =
        addTitledCautionBoxWithButton(
            resolveString(titleId),
            resolveString(descriptionId),
            resolveString(buttonTextId),
            onButtonClick
        )

    /**
     * Caution card with a bold TEXT_STYLE_2 title, a regular description (both with color_12 as
     * the default color) and a FILL_CAUTION button that runs onButtonClick.
     */
    fun addTitledCautionBoxWithButton(
        title: String,
        description: String,
        buttonText: String,
        onButtonClick: MNConsumer<LegacyButtonModel>,
    ): ContainerComponent {
        return ContainerComponent(
            ContainerModel()
                .setCautionColor()
        )
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166188)
            .withDefaultHorizontalMargins()
            .apply {
                addChild(
                    LegacyTextComponent.create(
                        text = title,
                        defaultStyle = LegacyTextStyle.TEXT_STYLE_2_BOLD,
                        defaultColor = MNColor.color_12,
                        activeStyle = LegacyTextStyle.TEXT_STYLE_2_BOLD,
                        activeColor = MNColor.textPrimaryColor,
                    )
                )
                addChild(
                    LegacyTextComponent.create(
                        text = description,
                        defaultStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                        defaultColor = MNColor.color_12,
                        activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                        activeColor = MNColor.textSecondaryColor,
                    )
                )
                addChild(
                    LegacyButtonComponent
                        .create(
                            buttonText,
                            LegacyButtonStyle.FILL_CAUTION,
                        )
                        .apply {
                            model.setOnClickHandler(onButtonClick)
                        }
                        .withTopMarginRes(2131166133)
                )
            }.let { container ->
                addBodyComponent(container)
                container
            }
    }

    /**
     * The button label depends on whether PAYMENT_MIGRATIONS_EMAIL_VERIFICATION is enabled on the
     * current network, read when the box is built. The button opens SettingsAddPurchasesActivity,
     * and an extra top margin is chained onto the returned box.
     */
    fun addImportedBundlesWarningBox() {
        addWarningBoxWithButton(
            text = resolveString(2131953356),
            buttonAction = ActionWithTitle(
                title = when {
                    // When the flag check is true, the first of the two label ids is used;
                    // otherwise the other.
                    Network.current()
                        .isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION) -> {
                        2131953919
                    }

                    else -> {
                        2131952005
                    }
                },
                navigationAction = MNAction {
                    // this refers to the enclosing fragment, not the action, because MNAction is
                    // built from a lambda.
                    SettingsAddPurchasesActivity.navTo(this)
                }
            )
        ).withTopMargin(resolveDimen(2131166246))
    }

    // Rebuilds the price summary box: avatars, then either a price or an App Store note, then the summary text
    fun updateSummary(
        avatarUrl: String?,
        avatarUrls: ArrayList<String>,
        plan: PlanData,
        summaryText: String,
        isNonpaid: Boolean,
        isSubscription: Boolean,
        isApplePayment: Boolean,
        showAltLabel: Boolean
    ) {
        with(bodyContainer) {
            // Clearing first means repeated calls replace the summary instead of stacking
            // children.
            clearChildren()

            // The avatar row is added on every path, even for the empty list that
            // setPriceSummary(subscription) passes.
            addChild(
                StackedAvatarComponent(
                    StackedAvatarModel
                        .createAllWithWhiteBorders(avatarUrls)
                        .setLayout(StackedAvatarView.Layout.HORIZONTAL)
                        .setSpacing(StackedAvatarView.Spacing.MEDIUM)
                        .setSize(StackedAvatarView.Size.MEDIUM)
                        .setMaxItemCount(MAX_PRICE_AVATARS)
                )
                    .withBottomMarginRes<StackedAvatarComponent>(
                        when {
                            // Non-paid summaries use a different bottom margin under the avatars,
                            // because nothing else follows them on that path.
                            isNonpaid -> 2131166122
                            else -> 2131166199
                        }
                    )
                    .apply {
                        // A non-null avatarUrl is set as the leading avatar. The !! is used
                        // because isNotNull does not smart-cast.
                        if (avatarUrl.isNotNull()) {
                            model.setLeadingAvatar(avatarUrl!!)
                        }
                    }
            )

            // Case order matters: isNonpaid wins over isApplePayment, which wins over showing a
            // price. For example, with isNonpaid and isApplePayment both true, only the avatars
            // are shown.
            when {
                isNonpaid -> {
                    // Shows the container and returns early, so a non-paid summary has only
                    // avatars and summaryText is never added.
                    model.show()
                    return
                }

                isApplePayment -> {
                    addChild(
                        LegacyTextComponent(
                            LegacyTextModel()
                                .setText(
                                    resolveString(
                                        when {
                                            // For App Store subscriptions, showAltLabel chooses
                                            // between two strings (true from setPriceSummary with
                                            // a bundle, false from setPriceSummary with a
                                            // subscription). Non-subscriptions use a third string.
                                            isSubscription -> {
                                                when (showAltLabel) {
                                                    true -> 2131951777
                                                    else -> 2131951775
                                                }
                                            }

                                            else -> 2131951776
                                        }
                                    )
                                )
                                .setStyle(
                                    defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_1_MEDIUM,
                                    activeStyle = LegacyTextStyle.TEXT_STYLE_3_MEDIUM,
                                    activeColor = MNColor.textPrimaryColor
                                )
                        )
                    )
                }

                else -> {
                    // The price is built from plan, which both setPriceSummary overloads take from
                    // getPendingPlanIfAvailable.
                    addChild(
                        PriceComponent(PriceModel.createFromPlan(plan))
                            .setStyle(PriceComponent.Style.DEFAULT)
                            .withBottomMarginRes(2131166199)
                    )
                }
            }

            // summaryText is always the last child on the paid and App Store paths, and show() is
            // then called on the model reached from addChild's result.
            addChild(
                LegacyTextComponent(
                    LegacyTextModel()
                        .setText(summaryText)
                        .setStyle(
                            defaultStyle = LegacyTextStyle.TEXT_STYLE_3_GREY_3_REGULAR,
                            activeStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                            activeColor = MNColor.textPrimaryColor
                        )
                )
            ).model.show()
        }
    }

    /**
     * External bundles use the current network's light avatar as the leading avatar; other bundles
     * have none. Everything else comes from the bundle, with showAltLabel set to true.
     */
    fun setPriceSummary(bundle: PurchasedBundleData) {
        updateSummary(
            avatarUrl = when {
                bundle.isExternalBundle -> Network.current().lightAvatarUrl
                else -> null
            },
            avatarUrls = bundle.avatarUrls,
            plan = bundle.getPendingPlanIfAvailable(),
            summaryText = bundle.getPriceSummaryText().get(this),
            isNonpaid = bundle.isNonpaid,
            isSubscription = bundle.isSubscription,
            isApplePayment = bundle.isApplePayment,
            showAltLabel = true
        )
    }

    /**
     * No avatars, never non-paid and always a subscription. The output varies only with
     * isApplePayment and the pending plan. getPriceSummaryText is called with false, and
     * showAltLabel is false.
     */
    fun setPriceSummary(subscription: SubscriptionData) {
        updateSummary(
            avatarUrl = null,
            avatarUrls = arrayListOf(),
            plan = subscription.getPendingPlanIfAvailable(),
            summaryText = subscription.getPriceSummaryText(false).get(this),
            isNonpaid = false,
            isSubscription = true,
            isApplePayment = subscription.isApplePayment,
            showAltLabel = false
        )
    }

    /**
     * Uses ButtonModel and ButtonComponent rather than the legacy classes. ifDarkLight chooses
     * between the outline and the filled warning style.
     */
    fun addWarningButton(text: String, onClick: MNConsumer<ButtonModel> = MNConsumer { }): ButtonComponent {
        val model = ButtonModel()
        model.setButtonText(MNString.fromString(text))
        model.setComponentStyle(
            ifDarkLight(
                WarningOutlineButtonStyle(),
                WarningButtonStyle(),
            )
        )
        // The lambda forwards to onClick, so even the default no-op handler is installed.
        model.setOnClickHandler { onClick.accept(it) }
        return ButtonComponent(model)
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(2131166133)
            .apply {
                addBodyComponent(this)
            }
    }

}
