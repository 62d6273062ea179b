package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Makes the row of each question of [composite]'s results. */
class QuizResultsComponentBinder(private val composite: QuizResultsComposite) : ComponentBinder<Any?> {

    override fun createComponent(): BaseComponent<*, *> = QuizResultsItemComponent(QuizResultsItemModel())

    override fun canBind(data: Any?): Boolean = data is QuizResultsItemModel

    /** The row shows the question's model as it is. */
    override fun populateComponent(component: BaseComponent<*, *>, data: Any?) {
        (component as QuizResultsItemComponent).model.copyFrom(data as QuizResultsItemModel)
    }
}
