/*
 * Starts one page-loading coroutine in [scope] per call: kind 0 loads the person page, 1 fetches
 * more, and any other kind loads the profile edit page, each with the same strategy.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the page-load coroutine selected by [kind] in [scope].
 */
class ProfileLaunchAction(
    val scope: CoroutineScope,
    val pageLoadStrategy: PageLoadStrategy,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // launch returns at once and its Job is not kept, so cancellation comes only through
            // scope.
            0 -> scope.launch { LoadPersonPageCoroutine(pageLoadStrategy).invoke(this) }
            1 -> scope.launch { FetchMoreCoroutine(pageLoadStrategy).invoke(this) }
            else -> scope.launch { LoadProfileEditPageCoroutine(pageLoadStrategy).invoke(this) }
        }
    }
}
