package com.syrino.android.features.peopleexplorer.components

import android.widget.TextView
import app.badges.ViewClickListener
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * The people explorer: members of the network to discover, built from parts: the graph of its
 * members (a tap selects one), an empty place (ViewClickListener 17) whose details invite someone.
 */
class PeopleExplorerComposite(model: PeopleExplorerModel) :
    BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerModel>(model)
{
    private val graph = PeopleGraphComponent(PeopleGraphComponent.Model())
    private val detail = AvatarDetailComponent(AvatarDetailModel())

    override fun onSetupComponents()
    {
        addComponent(graph)
        addComponent(ViewComponent(TextView(viewContext).apply {
            setText(R.string.people_explorer_invite_someone)
            setOnClickListener(ViewClickListener(model, this@PeopleExplorerComposite, 17))
        }))
        addComponent(detail)
    }

    override fun onPopulateView()
    {
        graph.model.people = model.peopleList
        graph.render()
        detail.makeVisible(model.selectedAvatar.isPlaceholder)
    }

    /** A click event in the explorer, about the object [objectType] [objectId]. */
    fun createClickEvent(event: ClickEvent, objectType: ObjectType, objectId: String): ClickAnalyticsEventModel =
        ClickAnalyticsEventModel(event, objectType = objectType, objectIdentifier = objectId)
}
