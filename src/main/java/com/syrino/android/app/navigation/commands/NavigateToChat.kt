package com.syrino.android.app.navigation.commands

import com.syrino.android.features.chat.data.Conversation

/** Opens the screen of [conversation]: a space's chat or a private conversation. */
data class NavigateToChat(val conversation: Conversation) : NavigationCommand
