package com.syrino.android.features.profile.screens

import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.ui.views.ButtonView
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the about-me questions through [fragment], handing over a callback bound to [button].
 */
class AboutMeIntroCoroutine(
    val fragment: AddIntroFragment,
    val questionsImpl: GetAboutMeQuestionsImpl,
    val button: ButtonView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result callback is bound to button, so the answer goes back to the button that
        // started the fetch.
        fragment.fetchAboutMeQuestions(
        questionsImpl,
        AboutMeResultCallback(button, 1))
    }
}
