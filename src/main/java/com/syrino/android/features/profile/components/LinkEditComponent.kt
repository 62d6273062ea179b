package com.syrino.android.features.profile.components

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** One personal link of the profile editor, shown by its title, or its address when untitled. */
class LinkEditComponent(model: LinkEditModel) : Component<LinkEditModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View) {
        val link = model.resolvedLink
        (view as TextView).text = link?.title?.takeIf { it.isNotBlank() } ?: link?.url.orEmpty()
    }
}
