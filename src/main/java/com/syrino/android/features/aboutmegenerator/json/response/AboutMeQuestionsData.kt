package com.syrino.android.features.aboutmegenerator.json.response

import java.io.Serializable

/** The about-me generator's questions as the backend sends them. */
class AboutMeQuestionsData : Serializable {
    var items: List<Question> = emptyList()

    /** One question with its suggested answer. */
    class Question : Serializable {
        var id: Long = 0
        var question: String = ""
        var suggestion: String = ""
    }
}
