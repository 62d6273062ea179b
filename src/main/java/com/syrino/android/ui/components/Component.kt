package com.syrino.android.ui.components

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A piece of a screen: builds one Android view from its [model] and keeps the view in step with
 * it. Margins and paddings are set with the with*Margin / with*Padding helpers.
 */
abstract class Component<M : ComponentModel>(val model: M) {

    /** The view built for the current screen, or null before it is built or after release. */
    var view: View? = null
        private set

    internal val layout = ComponentLayout()

    init {
        model.attach(this)
    }

    /** Builds the view (or hands back the one already built, taken off its old parent). */
    fun createView(context: Context): View {
        view?.let { existing ->
            (existing.parent as? ViewGroup)?.removeView(existing)
            return existing
        }
        val created = onCreateView(context)
        view = created
        render()
        return created
    }

    /** Adds this component's view at the end of [parent], with its margins. */
    fun addTo(parent: LinearLayout) {
        val built = createView(parent.context)
        parent.addView(built, createLayoutParams(parent.context).also { layout.applyMargins(it, parent.context) })
        render()
    }

    /** Forgets the view, so the next createView builds a new one from the model. */
    open fun releaseView() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }

    protected abstract fun onCreateView(context: Context): View

    /** Shows the model's state on [view]; called after every model change. */
    protected open fun onRender(view: View) {}

    /** The size the view asks of a vertical LinearLayout parent: full width, its own height. */
    protected open fun createLayoutParams(context: Context): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Applies the model's current state to the view; does nothing before the view exists. */
    fun render() {
        val target = view ?: return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            target.post { render() }
            return
        }
        target.visibility = if (model.isGone) View.GONE else View.VISIBLE
        layout.applyPadding(target)
        (target.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            layout.applyMargins(it, target.context)
            target.layoutParams = it
        }
        onRender(target)
    }

    internal fun updateLayout(change: ComponentLayout.() -> Unit) {
        layout.change()
        render()
    }
}
