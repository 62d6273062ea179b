package com.syrino.android.features.aboutmegenerator.screens

import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.ui.fragments.MBFragment

/** Shows the about-me questions; the one picked goes back as the result. */
class AboutMeSuggestionFragment : MBFragment() {
    companion object {
        @JvmStatic
        fun create(questions: AboutMeQuestions) = AboutMeSuggestionFragment().apply {
            arguments = android.os.Bundle().apply { putSerializable("questions", questions) }
        }
    }
}
