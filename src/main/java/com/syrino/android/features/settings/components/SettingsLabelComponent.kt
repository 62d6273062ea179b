/*
 * A settings row of an optional icon, a name and value pair, and an optional chevron, built once
 * in onCreateView and filled in by onRender. The style field, which lives in the component rather
 * than the model, decides whether the value sits beside the name or under it; onRender changes the
 * text container's orientation and the title's layout params to match. The icon shows only when
 * the model's icon resolves to a drawable. A click handler from the model is attached on every
 * render, and the row is made unclickable when there is none.
 */
package com.syrino.android.features.settings.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.textIn

/** A settings row showing a setting's name and value, optionally with a left icon and a chevron. */
class SettingsLabelComponent(model: SettingsLabelModel) : BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {

    /** Where the value sits: beside the name, or under it. */
    enum class Style { HORIZONTAL, VERTICAL }

    /**
     * Kept in the component, so the style is not part of the model.
     */
    private var style: Style = Style.HORIZONTAL

    /**
     * Renders right away so an existing row takes on the new layout; returns this for chaining.
     */
    fun setStyle(style: Style): SettingsLabelComponent {
        this.style = style
        render()
        return this
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = SettingsViews.dp(context, 10)
        setPadding(0, pad, 0, pad)
        // A 24dp square icon with a 12dp gap; when gone, its margin takes no space either.
        addView(ImageView(context).apply { id = ID_ICON }, LinearLayout.LayoutParams(SettingsViews.dp(context, 24), SettingsViews.dp(context, 24)).apply {
            rightMargin = SettingsViews.dp(context, 12)
        })
        // Weight 1 makes the texts take the width left between the icon and the chevron. Their
        // orientation is set in onRender.
        addView(LinearLayout(context).apply {
            id = ID_TEXTS
            addView(SettingsViews.text(context, 15f).apply { id = ID_TITLE }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(SettingsViews.text(context, 15f).apply { id = ID_LABEL })
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // The chevron is a text glyph rather than an image, so its color is set as text color.
        addView(SettingsViews.text(context, 20f).apply {
            id = ID_CHEVRON
            text = "\u203A"
            setPadding(SettingsViews.dp(context, 8), 0, 0, 0)
        })
    }

    override fun onRender(view: View) {
        val context = view.context
        val icon = view.requireViewById<ImageView>(ID_ICON)
        val drawable = SettingsViews.drawable(context, model.leftIcon)
        icon.setImageDrawable(drawable)
        icon.imageTintList = SettingsViews.tint(context, model.leftIconColor)
        // With no drawable the icon is gone and the texts start at the row's edge.
        icon.visibility = if (drawable == null) View.GONE else View.VISIBLE

        val texts = view.requireViewById<LinearLayout>(ID_TEXTS)
        val title = view.requireViewById<TextView>(ID_TITLE)
        val label = view.requireViewById<TextView>(ID_LABEL)
        // Horizontal: the title takes the free width and the value sits at the right. Vertical:
        // the title fills the width and the value goes under it.
        texts.orientation = if (style == Style.VERTICAL) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        // The params are replaced on each render, so switching style back and forth keeps working.
        title.layoutParams = if (style == Style.VERTICAL) {
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
        title.text = model.title.textIn(context)
        // The name is in the tertiary color and the value in the primary color, so the value
        // stands out.
        title.setTextColor(MNColor.textTertiaryColor.getColor(context))
        label.text = model.label.textIn(context)
        label.setTextColor(MNColor.textPrimaryColor.getColor(context))

        view.requireViewById<TextView>(ID_CHEVRON).apply {
            visibility = if (model.showChevron) View.VISIBLE else View.GONE
            setTextColor(MNColor.textTertiaryColor.getColor(context))
        }
        // A null listener does not clear clickability, so it is cleared explicitly. Otherwise a
        // row whose handler was removed would still react to taps.
        val handler = model.onClickHandler
        if (handler != null) view.setOnClickListener { handler.accept(model) } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }

    private companion object {
        /**
         * Generated once and shared by every instance; they need only be unique within one row's
         * views.
         */
        val ID_ICON = View.generateViewId()
        val ID_TEXTS = View.generateViewId()
        val ID_TITLE = View.generateViewId()
        val ID_LABEL = View.generateViewId()
        val ID_CHEVRON = View.generateViewId()
    }
}
