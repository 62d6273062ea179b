package com.syrino.android.features.settings.fragments

import com.syrino.android.features.invite.screens.InviteFragment
import timber.log.Timber

/*
 * The screens the settings menu (SettingsRootFragment) leads to under other names, and its
 * actions.
 */

/** The menu's account row ("settings_main_handle_title") opens the account screen. */
typealias SettingsHandleFragment = SettingsAccountFragment

/** The menu's private chat row opens the private chat switch. */
typealias SettingsPrivateChatFragment = SettingsChatFragment

/** The menu's notifications row opens the notification settings. */
typealias SettingsPushFragment = SettingsNotificationsFragment

/** Opens the invite screen, from the menu's Invite button. */
fun SettingsRootFragment.performQuickInvite() {
    Timber.d("Invite Clicked")
    InviteFragment().show()
}

/** Builds the menu again (e.g. after the network's settings changed). */
fun SettingsRootFragment.refresh() {
    if (view != null) onSetupComponents()
}
