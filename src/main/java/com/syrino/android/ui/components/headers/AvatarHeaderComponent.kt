package com.syrino.android.ui.components.headers

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.Component
import com.syrino.android.ui.components.ComponentModel

/** The member a header shows. */
class AvatarHeaderModel(val person: Person) : ComponentModel()

/** A header with a member's avatar and name; images are not fetched here, so it shows the name. */
class AvatarHeaderComponent(model: AvatarHeaderModel) : Component<AvatarHeaderModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        (view as TextView).text = model.person.fullName
    }
}
