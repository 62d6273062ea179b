package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.models.Event
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistCardComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistCardModel

class ItemPreviewCardModel : ChecklistCardModel<ItemPreviewCardModel>()

/** A card previewing a space (in the welcome checklist: a space to visit). */
class ItemPreviewCardComponent(model: ItemPreviewCardModel) : ChecklistCardComponent<ItemPreviewCardModel>(model) {
    /** Shows [space]'s name. */
    fun populateFromSpace(space: FlexSpace) {
        model.detail = space.name
        model.markDirty()
    }
}

class MiniEventCardModel : ChecklistCardModel<MiniEventCardModel>() {
    var event: Event? = null
        private set

    /** Run on a tap, in place of going to the step's target. */
    var onClickHandler: MNAction? = null
        private set

    fun setEvent(event: Event): MiniEventCardModel {
        this.event = event
        detail = event.title
        return markDirty()
    }

    fun setOnClickHandler(handler: MNAction?): MiniEventCardModel {
        onClickHandler = handler
        return self
    }
}

/** A small card of an event. */
class MiniEventCardComponent(model: MiniEventCardModel) : ChecklistCardComponent<MiniEventCardModel>(model) {
    override fun onClick() {
        model.onClickHandler?.run() ?: super.onClick()
    }
}
