package com.syrino.android.features.onboarding.external.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/** An onboarding screen's footer: the Next button, white on the dark onboarding background. */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {

    override fun onCreateView(context: Context): View = Button(context).apply {
        isAllCaps = false
        setOnClickListener { if (model.isNextButtonEnabled) model.onNextClickHandler?.run() }
    }

    override fun onRender(view: View) {
        val button = view as Button
        val context = view.context
        button.visibility = if (model.isGone || !model.isNextButtonVisible) View.GONE else View.VISIBLE
        button.text = model.nextButtonText.textIn(context)
        button.isEnabled = model.isNextButtonEnabled
        button.alpha = if (model.isNextButtonEnabled) 1f else 0.4f
        button.background = GradientDrawable().apply {
            cornerRadius = 8 * context.resources.displayMetrics.density
            setColor(0xFFFFFFFF.toInt())
        }
        button.setTextColor(ColorStateList.valueOf(0xFF1E2140.toInt()))
    }
}
