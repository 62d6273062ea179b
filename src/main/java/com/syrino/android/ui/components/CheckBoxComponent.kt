/*
 * Shows a CheckBox with an indented description under it, kept in step with a CheckBoxModel. On a
 * tap, the new state goes into the model first, then to the model's handler, then to
 * onUserToggled. onRender copies the model back onto the views: the label, the checked state, the
 * colours, the tint, the description and the border used by style 1.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.models.spaces.api.Network
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A CheckBox with its label and an optional description under it. */
class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {

    /** Told after the user toggles the box (used by [CheckboxGroup]). */
    internal var onUserToggled: ((CheckBoxComponent) -> Unit)? = null

    /**
     * This reads the model, not the view. The tap listener keeps the two equal.
     */
    fun isChecked(): Boolean = model.isChecked

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val box = CheckBox(context).apply { id = R_ID_BOX }
        val description = TextView(context).apply {
            id = R_ID_DESCRIPTION
            setPadding(dpToPx(context, 32), 0, 0, 0)
        }
        addView(box)
        addView(description)
        // The model is updated first, so both the handler and onUserToggled read the new checked
        // state.
        box.setOnClickListener {
            // The box has already flipped; the model follows it before anyone is told.
            model.toggleChecked(box.isChecked)
            model.onClickHandler?.accept(model)
            onUserToggled?.invoke(this@CheckBoxComponent)
        }
    }

    override fun onRender(view: View) {
        val context = view.context
        val box = view.requireViewById<CheckBox>(R_ID_BOX)
        val description = view.requireViewById<TextView>(R_ID_DESCRIPTION)
        box.text = if (model.isHtml) TextStyling.fromHtml(model.text) else model.text
        // Links in the label open on tap; the box itself still toggles.
        box.movementMethod = if (model.supportsHyperlinks) LinkMovementMethod.getInstance() else null
        // The box is set only when it differs, so a render after a tap leaves the box that already
        // flipped as it is.
        if (box.isChecked != model.isChecked) box.isChecked = model.isChecked
        // A textStyle of 0 applies no appearance and leaves the one the box had.
        if (model.textStyle != 0) box.setTextAppearance(model.textStyle)
        val textColor = when (model.textColorStyle) {
            CheckBoxModel.TextColorStyle.GREY_1 -> MNColor.grey_1.getColor(context)
            CheckBoxModel.TextColorStyle.PRIMARY_TEXT -> MNColor.textPrimaryColor.getColor(context)
        }
        box.setTextColor(textColor)
        // The box is dimmed to half only while it is disabled-styled and unchecked. For example, a
        // disabled-styled box that is checked stays at full opacity.
        box.alpha = if (model.isTextStyleDisabled && !model.isChecked) 0.5f else 1f
        box.buttonTintList = ColorStateList.valueOf(
            when (model.colorStyle) {
                CheckBoxModel.ColorStyle.SUCCESS -> 0xFF2E7D32.toInt()
                CheckBoxModel.ColorStyle.GREY_5 -> 0xFF9E9EA3.toInt()
                CheckBoxModel.ColorStyle.QUIZ -> 0xFF3A6FF8.toInt()
                // NETWORK, INTERMEDIATE and SPACE take a theme's button colour. When there is no
                // such network, they fall back to the same fixed colour as PRIMARY_BRAND_COLOR.
                CheckBoxModel.ColorStyle.NETWORK ->
                    if (Network.hasCurrent()) Network.current().theme.buttonColor.getColor(context) else 0xFF3A6FF8.toInt()
                CheckBoxModel.ColorStyle.INTERMEDIATE ->
                    if (Network.hasIntermediate()) Network.intermediate(false).theme.buttonColor.getColor(context) else 0xFF3A6FF8.toInt()
                CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR -> 0xFF3A6FF8.toInt()
                // Only a Network theme context counts. Any other space, or null, gets the fallback
                // colour.
                CheckBoxModel.ColorStyle.SPACE -> (model.themeContext as? Network)?.theme?.buttonColor?.getColor(context) ?: 0xFF3A6FF8.toInt()
            }
        )
        description.text = model.description
        description.setTextColor(MNColor.textTertiaryColor.getColor(context))
        // Blank means empty or only whitespace. GONE takes the description out of the layout.
        description.visibility = if (model.description.isBlank()) View.GONE else View.VISIBLE
        // Style 1 draws an 8dp-rounded 1dp border with 8dp padding inside it. Any other style
        // removes the background.
        view.background = if (model.style == 1) {
            GradientDrawable().apply {
                cornerRadius = dpToPx(context, 8).toFloat()
                setStroke(dpToPx(context, 1), MNColor.borderColor.getColor(context))
            }
        } else null
        if (model.style == 1) {
            val pad = dpToPx(context, 8)
            view.setPadding(pad, pad, pad, pad)
        }
    }

    private companion object {
        /**
         * These ids are generated once for the class, so all instances share them. Each lookup in
         * onRender searches only its own row's view.
         */
        val R_ID_BOX = View.generateViewId()
        val R_ID_DESCRIPTION = View.generateViewId()
    }

    /** The component's model, as the shared click listener reads it. */
    val checkBoxModel: CheckBoxModel
        get() = model
}
