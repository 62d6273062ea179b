/*
 * Suspends while passing each event from the fragment's event bus to a ConversationFlowCollector
 * bound to that fragment.
 */
package com.syrino.android.features.chat.fragments

import collectors.ConversationFlowCollector

import com.syrino.android.extensions.eventBus

suspend fun EventBusCollector(fragment: LegacyFlexSpaceConversationDetailFragment) {
    fragment.eventBus.subscribe().collect(ConversationFlowCollector(fragment, 15))
}
