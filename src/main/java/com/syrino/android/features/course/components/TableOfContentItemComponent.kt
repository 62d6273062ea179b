package com.syrino.android.features.course.components

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of a course's table of contents: its title. */
class TableOfContentItemComponent(model: TableOfContentItemModel) :
    BaseComponent<TableOfContentItemComponent, TableOfContentItemModel>(model)
{
    override fun onCreateView(context: Context): View = TextView(context)

    override fun onRender(view: View)
    {
        (view as TextView).text = model.title.get(view.context)
    }

    /** The component's model, as the shared click listener reads it. */
    val itemModel: TableOfContentItemModel
        get() = model
}
