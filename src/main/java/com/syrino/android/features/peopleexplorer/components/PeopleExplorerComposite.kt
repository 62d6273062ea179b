package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The people explorer: members of the network to discover, built from parts. */
class PeopleExplorerComposite(model: PeopleExplorerModel) :
    BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerModel>(model)
{
    /** A click event in the explorer, about the object [objectType] [objectId]. */
    fun createClickEvent(event: ClickEvent, objectType: ObjectType, objectId: String): ClickAnalyticsEventModel =
        ClickAnalyticsEventModel(event, objectType = objectType, objectIdentifier = objectId)
}
