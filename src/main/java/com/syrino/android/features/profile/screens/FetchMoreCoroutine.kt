/*
 * Turns a page load strategy into a suspend lambda over a scope; invoking it ignores the scope and
 * fetches more.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

import kotlinx.coroutines.CoroutineScope

class FetchMoreCoroutine(
    private val strategy: PageLoadStrategy,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        strategy.fetchMore()
    }
}
