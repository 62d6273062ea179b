/*
 * Draws a full-width outlined button for one outside sign-in service; its label comes from the
 * model's provider, and a tap runs the model's click handler, read at tap time. createLayoutParams
 * places each button 12dp below the view above it. onRender repaints a transparent rounded
 * background with a thin translucent-white border on every render.
 */
package com.syrino.android.features.onboarding.external.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A button that signs in through an outside service, outlined in white on the onboarding background. */
class ExternalSocialSignInButtonComponent(model: ExternalSocialSignInButtonModel) :
    BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel>(model) {

    override fun onCreateView(context: Context): View = Button(context).apply {
        isAllCaps = false
        // The handler is read on each tap, so setting it later works without rebuilding the view;
        // a null handler ignores the tap.
        setOnClickListener { model.onClickHandler?.run() }
    }

    /**
     * The buttons stretch to the parent's width and stack with 12dp between them.
     */
    override fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(context, 12)
        }

    override fun onRender(view: View) {
        val button = view as Button
        val context = view.context
        button.text = context.getString(model.provider.labelRes)
        button.setTextColor(ColorStateList.valueOf(0xFFFFFFFF.toInt()))
        button.background = GradientDrawable().apply {
            cornerRadius = dp(context, 8).toFloat()
            // Colour 0 is fully transparent, so only the stroke shows.
            setColor(0)
            setStroke(dp(context, 1), 0x80FFFFFF.toInt())
        }
    }

    /**
     * Converts dp to whole pixels by truncation, e.g. 12dp at density 2.75 gives 33px.
     */
    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
