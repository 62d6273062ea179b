/*
 * Builds a horizontal navigation row in code and fills it from a NavigationButtonModel.
 * onCreateView creates the avatar strip, title, badge and chevron once, tagging each with an id
 * from the companion object. onRender then finds each child by that id and sets its text, colours
 * and visibility from the model, so it can run again after the model changes. The two factory
 * methods only preset a model's title and either a click handler or avatar URLs.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A tappable row that leads somewhere: title, optional avatars and badge, and a chevron. */
class NavigationButtonComponent(model: NavigationButtonModel) : BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model) {

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padH = dpToPx(context, DEFAULT_HORIZONTAL_DP)
        val padV = dpToPx(context, 14)
        setPadding(padH, padV, padH, padV)
        addView(StackedAvatarView(context).apply { id = ID_AVATARS })
        // The title gets width 0 with weight 1, so it takes whatever width the other children
        // leave and pushes the badge and chevron to the row's end.
        addView(TextView(context).apply {
            id = ID_TITLE
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            id = ID_BADGE
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val pad = dpToPx(context, 6)
            setPadding(pad, 0, pad, 0)
        })
        addView(TextView(context).apply {
            id = ID_CHEVRON
            text = "\u203A"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setPadding(dpToPx(context, 8), 0, 0, 0)
        })
    }

    override fun onRender(view: View) {
        val context = view.context
        // requireViewById throws when no child has the id, so these lookups depend on onCreateView
        // having added all four views.
        view.requireViewById<StackedAvatarView>(ID_AVATARS).apply {
            setAvatarUrls(model.avatarUrls)
            visibility = if (model.avatarUrls.isEmpty()) View.GONE else View.VISIBLE
        }
        view.requireViewById<TextView>(ID_TITLE).apply {
            text = model.title
            maxLines = model.titleMaxLines
            setTextColor(MNColor.textPrimaryColor.getColor(context))
        }
        view.requireViewById<TextView>(ID_BADGE).apply {
            // A missing badge, or one whose text is blank, yields blank text and hides the badge;
            // for example, setIndicatorCount(0) on the model clears it.
            val badgeText = model.badge?.text?.textIn(context).orEmpty()
            text = badgeText
            visibility = if (badgeText.isBlank()) View.GONE else View.VISIBLE
            setTextColor(MNColor.white.getColor(context))
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(context, 10).toFloat()
                setColor(0xFFC62828.toInt())
            }
        }
        view.requireViewById<TextView>(ID_CHEVRON).apply {
            visibility = if (model.showChevron) View.VISIBLE else View.GONE
            setTextColor(MNColor.textTertiaryColor.getColor(context))
        }
        // The handler is read at render time, so the listener keeps calling that one until the
        // next render, even if the model's handler changes in the meantime.
        val handler = model.onClickHandler
        view.setOnClickListener { handler?.accept(model) }
    }

    companion object {
        /**
         * Ids are generated once per process and shared by all rows; each row's lookups stay
         * within its own view tree.
         */
        private val ID_AVATARS = View.generateViewId()
        private val ID_TITLE = View.generateViewId()
        private val ID_BADGE = View.generateViewId()
        private val ID_CHEVRON = View.generateViewId()

        /** A row of the profile menu titled [title]; a tap goes to [onClick]. */
        @JvmStatic
        fun forProfile(title: String, onClick: MNConsumer<NavigationButtonModel>): NavigationButtonComponent =
            NavigationButtonComponent(NavigationButtonModel().setTitle(title).setOnClickHandler(onClick))

        /** A settings row titled [title], with [avatarUrls] (may be empty) beside it. */
        @JvmStatic
        fun forSettings(title: String, avatarUrls: ArrayList<String>): NavigationButtonComponent =
            NavigationButtonComponent(NavigationButtonModel().setTitle(title).setAvatarUrls(avatarUrls))
    }
}
