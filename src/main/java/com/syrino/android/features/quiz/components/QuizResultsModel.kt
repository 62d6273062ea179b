package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A quiz result: its title and totals, one item per question ([data]), and an optional footer under them. */
class QuizResultsModel : BaseComponentModel<QuizResultsModel>() {
    var title: String = ""
    var total: Int = 0
    /** The score in percent. */
    var score: Int = 0
    var passScore: Int = 0
    var passOrFail: Boolean = false
    var totalCorrect: Int = 0
    var shouldShowPassCriteria: Boolean = false
    var data: List<QuizResultsItemModel> = emptyList()
    var footer: BaseComponent<*, *>? = null
}
