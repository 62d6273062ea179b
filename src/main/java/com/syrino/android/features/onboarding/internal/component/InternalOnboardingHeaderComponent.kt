/*
 * Creates a vertical column of three CustomTextViews. On each render, each view is handed to a
 * TitleTextBinder built from this component and the view's position (0, 1 or 2).
 */
package com.syrino.android.features.onboarding.internal.component

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.ui.bindings.TitleTextBinder
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** An internal onboarding screen's header: its three titles, one under the other. */
class InternalOnboardingHeaderComponent(model: InternalOnboardingHeaderModel) :
    BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model) {

    /**
     * Empty until onCreateView runs, so a render before then binds nothing.
     */
    private var titles: List<CustomTextView> = emptyList()

    override fun onCreateView(context: Context): View {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        titles = List(3) { CustomTextView(context).also(root::addView) }
        return root
    }

    override fun onRender(view: View) {
        titles.forEachIndexed { index, title -> TitleTextBinder(this, index).invoke(title) }
    }
}
