package com.syrino.android.features.welcomechecklist.components.checklistitem

/** The model of a checklist item (the one class, under the name the callbacks use). */
typealias ChecklistItemModel = ChecklistItemComponent.Model
