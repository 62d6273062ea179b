/*
 * Builds the root settings screen, with navigation buttons that each push another settings
 * fragment onto the navigator. Below them come the network's avatar, name and subtitle, an About
 * row, and buttons to invite people, delete the account and sign out. The whole layout is built in
 * onSetupComponents, which refresh runs again, and it reads User.current() and Network.current()
 * at build time to decide which entries appear. The private chat button is kept in a field so that
 * updatePrivateChatButtonVisibility can show or hide it both during the build and when a private
 * chat toggle event arrives.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import android.view.Gravity
import app.actions.SettingsClickConsumer
import app.settings.handlers.SettingsActionHandler
import app.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.app.component.button.style.fill.SecondaryButtonStyle
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.views.StackedAvatarView

@SuppressLint("WrongConstant")
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>() {

    /**
     * Null until the first build, and replaced on every rebuild so that visibility changes reach
     * the button currently on screen.
     */
    private var privateChatButton: NavigationButtonComponent? = null

    /** Builds the screen anew (onSetupComponents starts with reset), so it shows the current settings. */
    fun refresh() = onSetupComponents()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A refreshed network may change what the settings offer (ActionDispatcher 14).
        BroadcastObserver(this, "event:data:network_refresh", MNConsumer { ActionDispatcher(this, 14).invoke(it) })
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // This subscription is made on each build, and its callback checks the private chat
        // feature flags again.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            updatePrivateChatButtonVisibility()
        }

        setTitle(R.string.settings_title)

        // Users with no purchases, subscriptions or pending bundles never see the entry for the
        // purchases screen.
        if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
            addButton(MNString.fromStringRes(R.string.your_memberships)) {
                _ ->
                navigator.addFrame(SettingsPurchasesFragment())
            }
        }
        addButton(MNString.fromStringRes(R.string.removed_content)) { navigator.addFrame(SettingsHiddenFeedFragment()) }
        addButton(MNString.fromStringRes(R.string.languages)) { navigator.addFrame(SettingsLanguagesFragment()) }

        // Some entries depend on the network: private fields need private custom fields, and GIF
        // autoplay needs its transitional feature flag.
        if (Network.current().hasPrivateCustomFields) { addButton(MNString.fromStringRes(R.string.tab_private_settings)) { navigator.addFrame(SettingsPrivateFieldsFragment()) } }
        addButton(MNString.fromStringRes(R.string.settings_main_handle_title)) { navigator.addFrame(SettingsHandleFragment()) }
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GIF_AUTOPLAY)) { addButton(MNString.fromStringRes(R.string.settings_gif_autoplay)) { navigator.addFrame(SettingsGIFFragment()) } }

        // Unlike the other entries, this button is always added and then shown or hidden, so the
        // component that addButton returns is kept.
        privateChatButton = addButton(MNString.fromStringRes(R.string.private_chat)) { _ -> navigator.addFrame(SettingsPrivateChatFragment()) }
        // Sets the visibility at once instead of waiting for a toggle event that may never arrive.
        updatePrivateChatButtonVisibility()

        addButton(MNString.fromStringRes(R.string.network_push_settings)) { navigator.addFrame(SettingsPushFragment()) }

        // The result is the warning component when one was added, and null otherwise.
        val bannerComponent = addPastDueSubscriptionWarningBoxIfNecessary(this)
        // The divider gets a smaller height when the warning box is shown above it
        val spaceDividerRes = if (bannerComponent != null) {
            // When the warning is shown, it gets a small top margin and the divider below it uses
            // the same small size. Without the warning, the divider uses template_grid_1.
            bannerComponent.withTopMarginRes(R.dimen.icon_extra_small)
            R.dimen.icon_extra_small
        } else {
            R.dimen.template_grid_1
        }
        val spaceDivider = DividerComponent.spaceDivider(spaceDividerRes)

        // A single large avatar from the network's light avatar URL, with no border, centred, with
        // triple spacing below it.
        val avatarComponent = StackedAvatarComponent(
                StackedAvatarModel()
                        .addAvatar(Network.current().lightAvatarUrl, StackedAvatarView.BorderStyle.NONE)
                        .setSize(StackedAvatarView.Size.LARGE))
                .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .withBottomMarginRes(R.dimen.spacing_triple)

        val textModel = LegacyTextModel()
        textModel.setText(Network.current().name)
        val titleStyle = LegacyTextStyle.TEXT_STYLE_TITLE_LARGE
        textModel.setStyle(titleStyle, MNColor.grey_1, titleStyle, MNColor.textPrimaryColor)
        val titleComponent = LegacyTextComponent(textModel)
        titleComponent.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)

        val subTitleModel = LegacyTextModel()
        subTitleModel.setText(Network.current().subtitle)
        val subTitleStyle = LegacyTextStyle.TEXT_STYLE_BODY_REGULAR
        subTitleModel.setStyle(subTitleStyle, MNColor.grey_1, subTitleStyle, MNColor.textPrimaryColor)
        val subTitleComponent = LegacyTextComponent(subTitleModel)
        subTitleComponent.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        subTitleComponent.withDefaultHorizontalMargins()

        // The divider, avatar, title and subtitle are added together, after all the navigation
        // buttons.
        addBodyComponent(spaceDivider, avatarComponent, titleComponent, subTitleComponent)
        // The network's About page (SettingsClickConsumer 14).
        addLabeledButton(getString(R.string.about), Network.current().name, SettingsClickConsumer(14))

        // Only users who can invite to the network get the invite button, which calls
        // performQuickInvite.
        if (User.current().canNetworkInvite()) {
            val quickInviteButton = ButtonModel()
            quickInviteButton.setComponentStyle(FillThemeBoldButtonStyle())
            quickInviteButton.setButtonText(MNString.fromStringRes(R.string.invite))
            quickInviteButton.setHorizontalAnchor(HorizontalAlignment.CENTER)
            quickInviteButton.setOnClickHandler { performQuickInvite() }

            val buttonComponent = ButtonComponent(quickInviteButton)
            buttonComponent.withTopMarginRes(R.dimen.icon_extra_large)
            buttonComponent.withDefaultHorizontalMargins()
            addBodyComponent(buttonComponent)
        }

        val deleteMyAccountButton = ButtonModel()
        deleteMyAccountButton.setComponentStyle(WarningTextButtonStyle())
        deleteMyAccountButton.setButtonText(MNString.fromStringRes(R.string.delete_my_account))
        deleteMyAccountButton.setHorizontalAnchor(HorizontalAlignment.CENTER)
        deleteMyAccountButton.setOnClickHandler { navigator.addFrame(SettingsDeleteAccountFragment()) }

        val buttonComponent = ButtonComponent(deleteMyAccountButton)
        // Uses the same canNetworkInvite check as the invite button: quad spacing when the invite
        // button sits above, double spacing otherwise.
        buttonComponent.withTopMarginRes(if (User.current().canNetworkInvite()) R.dimen.spacing_quad else R.dimen.spacing_double)
        buttonComponent.withDefaultHorizontalMargins()
        addBodyComponent(buttonComponent)

        val signOutButton = ButtonModel()
        signOutButton.setComponentStyle(SecondaryButtonStyle())
        signOutButton.setButtonText(MNString.fromStringRes(R.string.sign_out))
        signOutButton.setHorizontalAnchor(HorizontalAlignment.CENTER)
        // The click on the sign-out button is handled by a SettingsActionHandler that is given
        // this fragment and 13.
        signOutButton.setOnClickHandler(SettingsActionHandler(this, 13))
        addBodyComponent(ButtonComponent(signOutButton).withTopMarginRes(R.dimen.spacing_double))

        // Adds 40dp of empty space below the last button.
        val spaceDivider2 = DividerComponent.spaceDivider40dp()
        addBodyComponent(spaceDivider2)

        // Sent on every build, so each refresh reports the screen again.
        LegacyAnalytics.sendGAScreen("Settings")
    }

    private fun updatePrivateChatButtonVisibility() {
        // Both flags must be on. For example, with PRIVATE_CHAT on and
        // INDIVIDUAL_PRIVATE_CHAT_CONTROL off, the button is hidden.
        val isVisible = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)
        // The safe calls make this do nothing if it runs before the button exists.
        privateChatButton?.model?.toggleVisible(isVisible)
    }
}
