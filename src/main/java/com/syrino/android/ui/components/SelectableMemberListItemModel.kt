package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [SelectableMemberListItemComponent]: the member, whether it is selected, a toggle handler. */
class SelectableMemberListItemModel : BaseComponentModel<SelectableMemberListItemModel>() {

    var person: Person? = null
        private set

    var isSelected: Boolean = false
        private set

    /** Runs after the user toggles the row; [isSelected] already holds the new state. */
    var onToggleHandler: MNConsumer<SelectableMemberListItemModel>? = null
        private set

    fun setPerson(person: Person?): SelectableMemberListItemModel {
        this.person = person
        markDirty()
        return this
    }

    fun setSelected(selected: Boolean): SelectableMemberListItemModel {
        isSelected = selected
        markDirty()
        return this
    }

    fun setOnToggleHandler(handler: MNConsumer<SelectableMemberListItemModel>?): SelectableMemberListItemModel {
        onToggleHandler = handler
        return this
    }
}
