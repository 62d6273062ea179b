/*
 * Shows the people graph as a vertical list of text rows, one for each member in the model's
 * people list. Each render rebuilds the rows from the model. The selected member's row gets a
 * check mark, and a tap on any row goes to a ViewClickListener built with that member and id 18.
 */
package com.syrino.android.features.peopleexplorer.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.badges.ViewClickListener
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The people graph: members around the user; one is selected (a tap on a member: ViewClickListener 18). */
class PeopleGraphComponent(model: Model) : BaseComponent<PeopleGraphComponent, PeopleGraphComponent.Model>(model) {
    /**
     * Holds the members to show and the selected one, which starts as an empty MemberData.
     */
    class Model : BaseComponentModel<Model>() {
        /** The members shown. */
        var people: List<MemberData> = emptyList()

        @JvmField
        var selectedPerson: MemberData = MemberData()

        fun getSelectedPerson(): MemberData = selectedPerson
    }

    /** A click event about member [personId]. */
    fun createClickEvent(event: ClickEvent, personId: String): ClickAnalyticsEventModel =
        ClickAnalyticsEventModel(event, objectType = ObjectType.USER, objectIdentifier = personId)

    override fun onCreateView(context: Context): View = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /**
     * Old rows are removed first so repeated renders do not stack duplicate rows.
     */
    override fun onRender(view: View) {
        (view as LinearLayout).removeAllViews()
        model.people.forEach { person ->
            view.addView(TextView(view.context).apply {
                // Rows are matched to the selection by id, not by object, so a selected copy of a
                // member still marks that member's row.
                text = if (person.id == model.selectedPerson.id) "\u2713 ${person.fullName}" else person.fullName
                setOnClickListener(ViewClickListener(person, this@PeopleGraphComponent, 18))
            })
        }
    }
}
