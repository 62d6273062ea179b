package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A person (avatar and name) shown in a title bar, optionally tappable. */
class PersonGutterModel(val id: String) : BaseComponentModel<PersonGutterModel>() {

    internal var owner: BaseComponentModel<*>? = null

    var person: Person? = null
        private set

    var onClickHandler: MNConsumer<PersonGutterModel>? = null
        private set

    fun setPerson(person: Person?): PersonGutterModel {
        this.person = person
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<PersonGutterModel>?): PersonGutterModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    /** Re-renders the title bar this person belongs to. */
    override fun markDirty(): PersonGutterModel {
        owner?.markDirty()
        return super.markDirty()
    }
}
