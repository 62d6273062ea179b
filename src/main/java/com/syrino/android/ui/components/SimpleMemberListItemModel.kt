package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [SimpleMemberListItemComponent]: the member, a line under the name, a tap handler. */
class SimpleMemberListItemModel : BaseComponentModel<SimpleMemberListItemModel>() {

    var person: Person? = null
        private set

    var subtitle: String = ""
        private set

    var onClickHandler: MNConsumer<SimpleMemberListItemModel>? = null
        private set

    fun setPerson(person: Person?): SimpleMemberListItemModel {
        this.person = person
        markDirty()
        return this
    }

    fun setSubtitle(subtitle: String): SimpleMemberListItemModel {
        this.subtitle = subtitle
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<SimpleMemberListItemModel>?): SimpleMemberListItemModel {
        onClickHandler = handler
        return this
    }

    /** True once the row is expanded: its line under the name shows whole. */
    internal var expanded = false

    fun isExpanded(): Boolean = expanded
}
