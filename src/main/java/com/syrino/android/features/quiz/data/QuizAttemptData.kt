package com.syrino.android.features.quiz.data

import java.io.Serializable

/** One attempt at a quiz as the backend sends it once submitted or queried. */
class QuizAttemptData : Serializable
