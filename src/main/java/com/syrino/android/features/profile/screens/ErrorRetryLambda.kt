package com.syrino.android.features.profile.screens

import kotlin.coroutines.Continuation

/** The retry of the profile screen's error preview (PersonScreenPreview): it has nothing to load again. */
class ErrorRetryLambda(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() = Unit
}
