/*
 * Shows one membership status step as a plain TextView; each render sets its text to the step's
 * title, resolved with the view's context.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrino.android.ui.components.ComponentModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of the membership status screen: its step's title. */
class InternalMembershipStatusStepComponent(model: InternalMembershipStatusStepModel) :
    BaseComponent<InternalMembershipStatusStepComponent, ComponentModel>(model) {

    override fun onCreateView(context: Context): View = TextView(context)

    /**
     * Both casts rely on onCreateView's TextView and on the constructor taking an
     * InternalMembershipStatusStepModel.
     */
    override fun onRender(view: View) {
        (view as TextView).text = (model as InternalMembershipStatusStepModel).step.title.get(view.context)
    }
}
