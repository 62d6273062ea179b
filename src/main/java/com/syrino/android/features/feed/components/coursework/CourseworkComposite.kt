package com.syrino.android.features.feed.components.coursework

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import upload.CallbackDispatcher

/** Shows a course's coursework card from [model]; its work runs in [lifecycleScope]. */
class CourseworkComposite(val model: CourseworkCompositeModel, val lifecycleScope: CoroutineScope = MainScope()) {

    /**
     * The card's quiz opens where the user's attempt not yet submitted left it
     * (CallbackDispatcher 12); [action] is the card's action, busy meanwhile.
     */
    fun startQuiz(action: ActionCardModel) {
        action.markBusy()
        lifecycleScope.launch {
            val result = AttemptServiceImpl().getLatestAttempt(model.courseItemCard.postId)
            action.markIdle()
            when (result) {
                is SimpleResult.Success -> CallbackDispatcher(result.data, this@CourseworkComposite, 12).accept(action)
                is SimpleResult.Failure -> DialogUtil.showError(result.error)
            }
        }
    }
}
