/*
 * Builds and fills the horizontal row used by both settings switch components: a 24dp icon, a
 * title above a description that fills the spare width, and a Switch. create makes the views and
 * tags each with an id. render finds the views again by those ids, so it needs a row that create
 * made.
 */
package com.syrino.android.features.settings.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor

/** The view shared by the settings switch components: optional icon, title, description and a Switch. */
internal object SwitchRow {

    /**
     * These ids are generated once and shared by every row, and each lookup searches only inside
     * its own row.
     */
    private val ID_ICON = View.generateViewId()
    private val ID_TITLE = View.generateViewId()
    private val ID_DESCRIPTION = View.generateViewId()
    private val ID_SWITCH = View.generateViewId()

    /** Builds the row; [onUserToggled] gets the new state when the user flips the switch. */
    fun create(context: Context, onUserToggled: (Boolean) -> Unit): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = SettingsViews.dp(context, 12)
        setPadding(SettingsViews.dp(context, 16), pad, SettingsViews.dp(context, 16), pad)
        addView(ImageView(context).apply { id = ID_ICON }, LinearLayout.LayoutParams(SettingsViews.dp(context, 24), SettingsViews.dp(context, 24)).apply {
            rightMargin = SettingsViews.dp(context, 12)
        })
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(SettingsViews.text(context, 16f).apply { id = ID_TITLE })
            addView(SettingsViews.text(context, 13f).apply { id = ID_DESCRIPTION })
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val switch = Switch(context).apply { id = ID_SWITCH }
        addView(switch)
        // This is a click listener, not a checked-change listener, so setting isChecked in render
        // does not count as a user flip.
        switch.setOnClickListener { onUserToggled(switch.isChecked) }
    }

    fun render(row: View, icon: Drawable?, title: String, description: String, toggled: Boolean) {
        val context = row.context
        row.requireViewById<ImageView>(ID_ICON).apply {
            setImageDrawable(icon)
            visibility = if (icon == null) View.GONE else View.VISIBLE
        }
        row.requireViewById<TextView>(ID_TITLE).apply {
            text = title
            setTextColor(MNColor.textPrimaryColor.getColor(context))
        }
        row.requireViewById<TextView>(ID_DESCRIPTION).apply {
            text = description
            setTextColor(MNColor.textTertiaryColor.getColor(context))
            // A blank description such as " " is hidden rather than left as an empty line.
            visibility = if (description.isBlank()) View.GONE else View.VISIBLE
        }
        row.requireViewById<Switch>(ID_SWITCH).apply {
            // isChecked is written only when it differs, so a switch already in the right state is
            // left untouched.
            if (isChecked != toggled) isChecked = toggled
        }
    }
}
