package com.syrino.android.features.feed.components.polls

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A poll in a feed post. */
class PollComposite(model: PollModel = PollModel()) : BaseCompositeComponent<PollComposite, PollModel>(model) {

    /** The component showing the poll; its model is the [PollModel]. */
    val pollComponent: BaseComponent<*, *>
        get() = this
}
