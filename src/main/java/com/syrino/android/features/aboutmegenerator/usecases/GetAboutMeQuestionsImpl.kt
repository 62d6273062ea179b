/*
 * A use case that forwards to AboutMeServiceImpl and hands back its Success or Failure result
 * unchanged.
 */
package com.syrino.android.features.aboutmegenerator.usecases

import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl

/** Gets the about-me questions from [service]. */
class GetAboutMeQuestionsImpl(private val service: AboutMeServiceImpl) {
    suspend operator fun invoke() = service.getAboutMeQuestions()
}
