package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One choice row of a quiz result: its text, whether the user picked it, and whether the pick was right. */
class QuizAnswerModel : BaseComponentModel<QuizAnswerModel>() {
    var text: MNString = MNString.fromString("")
    var selected: Boolean = false
    var correct: Boolean = false
}
