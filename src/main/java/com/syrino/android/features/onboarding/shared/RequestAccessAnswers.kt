package com.syrino.android.features.onboarding.shared

import java.io.Serializable

/** The user's answers to the questions a network or plan asks before granting access, by question id. */
class RequestAccessAnswers : Serializable {

    private val answers = LinkedHashMap<Long, String>()

    /** The questions being answered. */
    var questions: List<com.syrino.android.data.json.finance.RequestAccessQuestionData> = emptyList()

    /** Puts back the [saved] answers the backend kept. */
    fun restoreAnswers(saved: List<com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData.Answer>) {
        saved.forEach { answerQuestion(it.questionId, it.answer) }
    }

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
