package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.syrino.android.data.models.ActionWithTitle

/** A TextView that shows the title of an [ActionWithTitle] and runs its action when tapped. */
class ActionTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    /** The action shown, or null when the text is plain. */
    var actionWithTitle: ActionWithTitle? = null
        private set

    /** Shows [action]'s title; a tap runs its action (when it has one). */
    fun setActionWithTitle(action: ActionWithTitle?) {
        actionWithTitle = action
        text = action?.title?.get(context).orEmpty()
        val navigation = action?.navigationAction
        if (navigation != null) {
            setOnClickListener { navigation.run() }
        } else {
            setOnClickListener(null)
            isClickable = false
        }
    }
}
