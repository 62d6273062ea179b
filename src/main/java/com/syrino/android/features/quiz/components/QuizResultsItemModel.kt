package com.syrino.android.features.quiz.components

import com.syrino.android.features.media.attachments.Attachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One question of a quiz result: its place, media, title, choices, the choice picked and the right one (indexes into [choices]). */
class QuizResultsItemModel : BaseComponentModel<QuizResultsItemModel>() {
    var position: Int = 0
    var total: Int = 0
    var attachment: Attachment = EmptyAttachment
    var title: String = ""
    var choices: List<String> = emptyList()
    var selectedChoice: Int? = null
    var correctChoice: Int? = null
    var correctChoiceTitle: String = ""
    /** The quiz shows the right answer of a question answered wrong. */
    var showCorrectAnswer: Boolean = false

    /** Takes every value of [other] and re-renders. */
    fun copyFrom(other: QuizResultsItemModel): QuizResultsItemModel {
        position = other.position
        total = other.total
        attachment = other.attachment
        title = other.title
        choices = other.choices
        selectedChoice = other.selectedChoice
        correctChoice = other.correctChoice
        correctChoiceTitle = other.correctChoiceTitle
        showCorrectAnswer = other.showCorrectAnswer
        return markDirty()
    }
}
