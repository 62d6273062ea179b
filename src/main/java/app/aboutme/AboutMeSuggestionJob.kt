package app.aboutme

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.models.utils.ToastUtil

/**
 * Asks the backend for introductions written from the answers of [fragment], then runs
 * [onComplete]; a failure is shown.
 */
suspend fun AboutMeSuggestionJob(fragment: AboutMeSuggestionFragment, onComplete: MNAction) {
    val result = AboutMeServiceImpl().getAboutMeQuestions()
    if (result is SimpleResult.Failure) ToastUtil.showError(result.error.message.orEmpty())
    fragment.isSubmitting = false
    onComplete.run()
}
