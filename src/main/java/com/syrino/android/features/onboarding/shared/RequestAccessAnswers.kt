package com.syrino.android.features.onboarding.shared

import java.io.Serializable

/** The user's answers to the questions a network or plan asks before granting access, by question id. */
class RequestAccessAnswers : Serializable {

    private val answers = LinkedHashMap<Long, String>()

    /** Stores [answer] for question [questionId]; a blank answer removes it. */
    fun answerQuestion(questionId: Long, answer: String) {
        if (answer.isBlank()) answers.remove(questionId) else answers[questionId] = answer
    }

    fun getAnswer(questionId: Long): String? = answers[questionId]

    fun hasAnswer(questionId: Long): Boolean = answers.containsKey(questionId)

    /** Every answer given, by question id, in the order they were first given. */
    fun getAnswers(): Map<Long, String> = LinkedHashMap(answers)

    fun clear() {
        answers.clear()
    }

    private companion object {
        private const val serialVersionUID = 1L
    }
}
