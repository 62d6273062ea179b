package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an [AccordionHostComponent]: its header title. */
class AccordionHostModel : BaseComponentModel<AccordionHostModel>() {

    var title: String = ""
        private set

    fun setTitle(title: String): AccordionHostModel {
        this.title = title
        markDirty()
        return this
    }
}
