package com.syrino.android.features.course.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [TableOfContentItemComponent]. */
class TableOfContentItemModel : BaseComponentModel<TableOfContentItemModel>()
{
    var type: TableOfContentItemType = TableOfContentItemType.LESSON

    var title: MNString = MNString.EMPTY

    /** Whether the row fades out at its bottom edge. */
    var showBottomFadeOut: Boolean = false

    /** Runs when the row's expand control is tapped. */
    var onExpandItemClickHandler: com.syrino.android.app.callbacks.MNConsumer<TableOfContentItemModel>? = null

    fun signalExpandItemClickListener() {
        onExpandItemClickHandler?.accept(this)
    }
}
