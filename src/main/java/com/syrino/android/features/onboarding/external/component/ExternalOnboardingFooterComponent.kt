/*
 * Builds the onboarding footer as one horizontal row of two buttons sharing the width equally,
 * Back first and Next second, and repaints them from the ExternalOnboardingFooterModel on each
 * render. The buttons are made once in onCreateView, and onRender finds them by child position, so
 * they must stay in the order Back then Next. The click listeners read the model at tap time, so
 * changes to the enabled flags or to Next's handler take effect without rebuilding the view.
 */
package com.syrino.android.features.onboarding.external.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/** An onboarding screen's footer: the Next button, white on the dark onboarding background. */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        // Back is child index 0; a tap checks isBackButtonEnabled at that moment and does nothing
        // when it is false, since this code never disables the button itself.
        addView(Button(context).apply {
            isAllCaps = false
            text = context.getString(R.string.back)
            setOnClickListener { if (model.isBackButtonEnabled) ExternalOnboarding.navigator.goBack() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // Next is child index 1 and gets its label only in onRender; a null handler makes a tap do
        // nothing.
        addView(Button(context).apply {
            isAllCaps = false
            setOnClickListener { if (model.isNextButtonEnabled) model.onNextClickHandler?.run() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        row.getChildAt(0).visibility = if (model.isBackButtonVisible) View.VISIBLE else View.GONE
        val button = row.getChildAt(1) as Button
        val context = view.context
        button.visibility = if (model.isGone || !model.isNextButtonVisible) View.GONE else View.VISIBLE
        button.text = model.nextButtonText.textIn(context)
        button.isEnabled = model.isNextButtonEnabled
        // A disabled Next stays on screen but fades to 40% opacity.
        button.alpha = if (model.isNextButtonEnabled) 1f else 0.4f
        // The background is rebuilt on every render as a white rounded rectangle; its 8dp corner
        // radius is turned into pixels with the screen density, e.g. 16px at density 2.
        button.background = GradientDrawable().apply {
            cornerRadius = 8 * context.resources.displayMetrics.density
            setColor(0xFFFFFFFF.toInt())
        }
        button.setTextColor(ColorStateList.valueOf(0xFF1E2140.toInt()))
    }

    /** The footer's views by name. */
    fun binding(): ComponentExternalOnboardingFooterBinding = ComponentExternalOnboardingFooterBinding.bind(rootView)
}
