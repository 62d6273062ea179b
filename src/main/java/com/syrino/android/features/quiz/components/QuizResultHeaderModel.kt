package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The totals of a quiz result: score (percent), right answers of [total], and the pass mark. */
class QuizResultHeaderModel : BaseComponentModel<QuizResultHeaderModel>() {
    var total: Int = 0
    var score: Int = 0
    var passScore: Int = 0
    /** True when the attempt passed. */
    var passOrFail: Boolean = false
    var correctChoicesSelected: Int = 0
    /** The quiz has a pass mark, so the pass and result rows show. */
    var shouldShowPassCriteria: Boolean = false
}
