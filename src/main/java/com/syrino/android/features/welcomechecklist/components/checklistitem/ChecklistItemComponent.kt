package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One item of the welcome checklist. */
class ChecklistItemComponent(model: Model = Model()) : BaseComponent<ChecklistItemComponent, ChecklistItemComponent.Model>(model) {

    /** No state of its own beyond the shared one (gone, busy...). */
    class Model : BaseComponentModel<Model>() {
        /** What a tap on the item runs. */
        var onClick: com.syrino.android.app.callbacks.MNAction? = null

        /** The checklist step the item shows. */
        lateinit var item: com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    companion object
}
