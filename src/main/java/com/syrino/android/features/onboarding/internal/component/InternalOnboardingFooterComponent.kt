/*
 * Builds the footer's views: a root frame holding a second frame with the full-width Next button
 * and a centered spinner. It keeps references to them in a Binding while the view exists. On each
 * render, the button is disabled and the spinner shown while the model's busy flag is set.
 * releaseView drops the Binding, so binding throws until onCreateView runs again.
 */
package com.syrino.android.features.onboarding.internal.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An internal onboarding screen's footer: the Next button, with a spinner while it is busy. */
class InternalOnboardingFooterComponent(model: InternalOnboardingFooterModel) :
    BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model) {

    /** The footer's views. */
    class Binding(
        val root: FrameLayout,
        /** Holds the button; shown and hidden as a whole. */
        val actionButtonLayout: FrameLayout,
        val actionButton: Button,
        val progress: ProgressBar,
    )

    /**
     * Set by onCreateView and cleared by releaseView; while it is null, onRender does nothing and
     * the binding getter throws.
     */
    private var viewBinding: Binding? = null

    /** The footer's views; only while the view exists. */
    val binding: Binding
        get() = viewBinding ?: throw IllegalStateException("The footer's view does not exist")

    override fun onCreateView(context: Context): View {
        val root = FrameLayout(context)
        val layout = FrameLayout(context)
        val button = Button(context).apply {
            isAllCaps = false
            text = context.getString(R.string.next)
        }
        val progress = ProgressBar(context)
        layout.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The spinner sits in the same frame as the button, centered on top of it rather than in
        // its own row.
        layout.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        root.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        viewBinding = Binding(root, layout, button, progress)
        return root
    }

    override fun onRender(view: View) {
        val binding = viewBinding ?: return
        // After markNextButtonBusy the button is disabled and the spinner VISIBLE; after
        // markNextButtonIdle the button is enabled and the spinner GONE.
        binding.actionButton.isEnabled = !model.isNextButtonBusy
        binding.progress.visibility = if (model.isNextButtonBusy) View.VISIBLE else View.GONE
    }

    override fun releaseView() {
        super.releaseView()
        viewBinding = null
    }
}
