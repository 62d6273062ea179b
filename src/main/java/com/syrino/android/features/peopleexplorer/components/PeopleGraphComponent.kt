package com.syrino.android.features.peopleexplorer.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The people graph: members around the user; one is selected. */
class PeopleGraphComponent(model: Model) : BaseComponent<PeopleGraphComponent, PeopleGraphComponent.Model>(model) {
    class Model : BaseComponentModel<Model>() {
        @JvmField
        var selectedPerson: MemberData = MemberData()

        fun getSelectedPerson(): MemberData = selectedPerson
    }

    /** A click event about member [personId]. */
    fun createClickEvent(event: ClickEvent, personId: String): ClickAnalyticsEventModel =
        ClickAnalyticsEventModel(event, objectType = ObjectType.USER, objectIdentifier = personId)

    override fun onCreateView(context: Context): View = LinearLayout(context)
}
