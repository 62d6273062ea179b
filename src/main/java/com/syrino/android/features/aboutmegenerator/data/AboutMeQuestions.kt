package com.syrino.android.features.aboutmegenerator.data

import java.io.Serializable

/** The questions the about-me generator asks, each with its suggested answer. */
class AboutMeQuestions(val items: List<Question> = emptyList()) : Serializable {
    class Question(val id: Long = 0, val question: String = "", val suggestion: String = "") : Serializable

    companion object {
        /** The questions of the backend's [data]. */
        @JvmStatic
        fun createFromData(data: com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData) =
            AboutMeQuestions(data.items.map { Question(it.id, it.question, it.suggestion) })
    }

    /** The user's own answers, by question tag. */
    val answers = LinkedHashMap<String, String>()

    fun clearAllAnswers() = answers.clear()

    fun setAnswer(tag: String, answer: String) {
        answers[tag] = answer
    }
}
