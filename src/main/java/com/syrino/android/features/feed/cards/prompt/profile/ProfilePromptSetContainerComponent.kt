package com.syrino.android.features.feed.cards.prompt.profile

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.Component

/** The feed card showing the user's profile prompts side by side, in a row that scrolls sideways. */
class ProfilePromptSetContainerComponent(model: ProfilePromptSetContainerModel) : Component<ProfilePromptSetContainerModel>(model) {

    override fun onCreateView(context: Context): View = HorizontalScrollView(context).apply {
        addView(LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL })
    }

    override fun onRender(view: View) {
        val row = (view as HorizontalScrollView).getChildAt(0) as LinearLayout
        row.removeAllViews()
        model.promptSet.prompts.forEach { prompt ->
            row.addView(TextView(row.context).apply {
                text = prompt.prompt.itemTypeText
                setOnClickListener { prompt.editProfileItem() }
            })
        }
    }
}
