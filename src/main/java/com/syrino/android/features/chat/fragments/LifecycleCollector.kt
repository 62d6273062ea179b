/*
 * Runs the event bus collection each time the fragment reaches STARTED and cancels it when the
 * fragment falls below.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleCollector(fragment: LegacyFlexSpaceConversationDetailFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        EventBusCollector(fragment)
    }
}
