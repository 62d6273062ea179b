/*
 * Turns the callback-based question request into a suspending call that returns a SimpleResult.
 */
package com.syrino.android.features.aboutmegenerator.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import kotlinx.coroutines.CompletableDeferred

/** The backend's about-me generator: questions about the user, each with a suggested answer. */
class AboutMeServiceImpl {
    suspend fun getAboutMeQuestions(): SimpleResult<AboutMeQuestions, CommandError> {
        // Whichever callback fires first completes it; a later completion is ignored, since a
        // CompletableDeferred completes only once.
        val deferred = CompletableDeferred<SimpleResult<AboutMeQuestions, CommandError>>()
        NetworkPresenter.getAboutMeQuestions(null, MNConsumer { deferred.complete(SimpleResult.Success(it)) },
            MNConsumer { deferred.complete(SimpleResult.Failure(it)) })
        // Suspends the caller until one of the callbacks has completed the deferred.
        return deferred.await()
    }
}
