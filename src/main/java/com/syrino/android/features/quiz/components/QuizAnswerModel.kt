package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One choice row of a quiz result: its text, whether the user picked it, and whether the pick was right. */
class QuizAnswerModel : BaseComponentModel<QuizAnswerModel>() {
    var text: MNString = MNString.fromString("")
        set(value) { field = value; markDirty() }
    var selected: Boolean = false
        set(value) { field = value; markDirty() }
    var correct: Boolean = false
        set(value) { field = value; markDirty() }
}
