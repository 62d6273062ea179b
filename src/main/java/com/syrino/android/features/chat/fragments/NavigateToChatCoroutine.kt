/*
 * Lets ConversationListFragment open a chat by suspending to send a NavigateToChat command.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.data.Conversation

suspend fun ConversationListFragment.navigateToChat(conversation: Conversation) {
  navigationBus.send(NavigateToChat(conversation))
}
