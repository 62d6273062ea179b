package com.syrino.android.features.welcomechecklist.models.data

import com.syrino.android.data.json.WelcomeChecklistData
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The checklist's steps (the one class, under the name the checklist screens use). */
typealias WelcomeChecklist = com.syrino.android.features.welcomechecklist.data.WelcomeChecklist

/** One step of [checklist] as a row of the checklist screen shows it. */
class WelcomeChecklistItem(val data: WelcomeChecklistData.Item, private val checklist: WelcomeChecklist) {

    /** The user went to the step's target from [component]: the step is done. */
    fun openPost(component: BaseComponent<*, *>) {
        checklist.markCompleted(data.key)
    }

    /** The step's progress changed from [component]: a [done] step is marked completed. */
    fun updateProgress(component: BaseComponent<*, *>, done: Boolean) {
        if (done) checklist.markCompleted(data.key)
    }
}
