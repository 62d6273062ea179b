/*
 * Builds a title bar view in code and draws a TitleModel into it on each render. onCreateView
 * makes a fixed tree once: a horizontal bar with a left slot, a weighted title and a right slot,
 * followed by a divider. Each part is tagged with a generated id. onRender looks these parts up by
 * id, clears and refills the button slots, and resets the colours and click handlers. A single
 * text colour, picked from the model's colour style and theme space, is shared by the title, the
 * buttons and the badge.
 */
package com.syrino.android.ui.components.headers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A screen's title bar: left button, centred title, right button, and a bottom divider line. */
class TitleComponent(model: TitleModel = TitleModel()) : BaseComponent<TitleComponent, TitleModel>(model) {

    /** Shows this title bar at the top of [fragment]'s screen, in place of any earlier one. */
    fun attachToFragment(fragment: FullComponentFragment) {
        fragment.setTitleComponent(this)
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(context, 56)
        }
        // The left slot is fixed at 72dp and the right slot is at least 72dp wide. The title takes
        // the remaining width with weight 1, so it sits centred while the right slot stays within
        // 72dp.
        bar.addView(FrameLayout(context).apply { id = ID_LEFT }, LinearLayout.LayoutParams(dp(context, 72), LinearLayout.LayoutParams.WRAP_CONTENT))
        bar.addView(TextView(context).apply {
            id = ID_TITLE
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            typeface = android.graphics.Typeface.DEFAULT_BOLD
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(LinearLayout(context).apply {
            id = ID_RIGHT
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            minimumWidth = dp(context, 72)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(bar)
        // The divider is one pixel high, not one dp.
        addView(View(context).apply { id = ID_DIVIDER }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
    }

    override fun onRender(view: View) {
        val context = view.context
        val textColor = when {
            // THEME colouring applies only while Network.hasCurrent() is true. It uses
            // themeContext's theme when that is a Network, else the current network's theme. Every
            // other case falls back to the primary text colour.
            model.colorStyle == TitleColorStyle.THEME && Network.hasCurrent() -> {
                val space = model.themeContext
                (if (space is Network) space else Network.current()).theme.linkColor.getColor(context)
            }
            else -> MNColor.textPrimaryColor.getColor(context)
        }
        // A new drawable is made on each render, so corner changes take effect on the next render.
        view.background = GradientDrawable().apply {
            setColor(MNColor.surfaceColor.getColor(context))
            if (model.cornerStyle != 0) {
                val r = dp(context, 12).toFloat()
                // The radii come as x,y pairs for top-left, top-right, bottom-right and
                // bottom-left. Only the top two corners are rounded, for example 36 px each at
                // density 3.
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
        val titleItem = model.titleItem
        view.requireViewById<TextView>(ID_TITLE).apply {
            text = titleItem.text
            setTextColor(textColor)
            val handler = titleItem.onClickHandler
            // setOnClickListener makes a view clickable even with a null listener. Clickable is
            // therefore switched off explicitly, so a handler from an earlier render leaves no
            // tappable title behind.
            if (handler != null) setOnClickListener { handler.accept(titleItem) } else {
                setOnClickListener(null)
                isClickable = false
            }
        }
        bindButton(view.requireViewById(ID_LEFT), model.leftButton, textColor)
        // bindButton has just cleared the left slot, so the icon is added after any left button. A
        // gone icon is skipped.
        model.leftIcon?.takeUnless { it.isGone }?.let { icon ->
            view.requireViewById<ViewGroup>(ID_LEFT).addView(ImageButton(context).apply {
                setImageResource(icon.iconRes)
                contentDescription = icon.id
                background = null
                setOnClickListener { icon.onClickHandler?.accept(icon) }
            })
        }
        bindButton(view.requireViewById(ID_RIGHT), model.rightButton, textColor)
        // The badge must be bound after bindButton, because bindButton empties the right slot
        // first.
        bindBadge(view.requireViewById(ID_RIGHT), textColor)
        view.requireViewById<View>(ID_DIVIDER).apply {
            visibility = if (model.showBottomDivider) View.VISIBLE else View.GONE
            setBackgroundColor(MNColor.borderColor.getColor(context))
        }
    }

    private fun bindButton(slot: ViewGroup, button: ButtonGutterModel?, textColor: Int) {
        slot.removeAllViews()
        // A null or gone button leaves its slot empty.
        if (button == null || button.isGone) return
        slot.addView(Button(slot.context).apply {
            text = button.text
            isAllCaps = false
            background = null
            setTextColor(textColor)
            setOnClickListener { button.onClickHandler?.accept(button) }
        })
    }

    /** Puts the secondary right badge, when there is one, before the right button. */
    private fun bindBadge(slot: ViewGroup, textColor: Int) {
        val badge = model.secondaryRightBadge ?: return
        if (badge.isGone) return
        val text = badge.badge?.text?.get(slot.context).orEmpty()
        // The badge is skipped when it is null, gone, or has no BadgeModel or text that resolves
        // to anything visible.
        if (text.isBlank()) return
        // Inserting at index 0 puts the badge before the right button that bindButton added.
        slot.addView(TextView(slot.context).apply {
            this.text = text
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            setOnClickListener { badge.onClickHandler?.accept(badge) }
        }, 0)
    }

    private companion object {
        /**
         * The ids are generated once and shared by every TitleComponent. Each render looks them up
         * only inside its own view tree.
         */
        val ID_LEFT = View.generateViewId()
        val ID_TITLE = View.generateViewId()
        val ID_RIGHT = View.generateViewId()
        val ID_DIVIDER = View.generateViewId()

        /**
         * Converts dp to pixels, truncating the result: 56dp at density 2.625 becomes 147 px.
         */
        fun dp(context: Context, value: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
    }
}
