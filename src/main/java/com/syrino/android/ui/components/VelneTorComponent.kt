package com.syrino.android.ui.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A sideways-scrolling bar of members (e.g. those going to an event): a round avatar with each
 * member's name under it. Avatar images are not fetched here: each is a round placeholder with the
 * member's initial. While the model is busy a spinner is shown instead.
 */
class VelneTorComponent(model: VelneTorModel) : BaseComponent<VelneTorComponent, VelneTorModel>(model) {

    private var row: LinearLayout? = null
    private var spinner: ProgressBar? = null

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        row = bar
        addView(HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(bar)
        })
        spinner = ProgressBar(context).also {
            addView(it, LinearLayout.LayoutParams(dpToPx(context, 32), dpToPx(context, 32)).apply { gravity = Gravity.CENTER })
        }
    }

    override fun onRender(view: View) {
        val bar = row ?: return
        val context = view.context
        bar.removeAllViews()
        model.dataSource?.items?.forEach { user -> bar.addView(memberCell(context, user)) }
    }

    override fun onShowSpinner(shouldShow: Boolean) {
        spinner?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        row?.visibility = if (shouldShow) View.GONE else View.VISIBLE
    }

    private fun memberCell(context: Context, user: User): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val pad = dpToPx(context, 6)
        setPadding(pad, pad, pad, pad)
        val size = dpToPx(context, 48)
        addView(TextView(context).apply {
            text = user.firstName.take(1).uppercase()
            gravity = Gravity.CENTER
            setTextColor(MNColor.white.getColor(context))
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFF8E8E93.toInt())
            }
        }, LinearLayout.LayoutParams(size, size))
        addView(TextView(context).apply {
            text = if (model.showFullName) user.fullName else user.firstName
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(nameColor(context))
        }, LinearLayout.LayoutParams(dpToPx(context, 64), LinearLayout.LayoutParams.WRAP_CONTENT))
        setOnClickListener { model.onAvatarClickListener?.accept(user) }
    }

    private fun nameColor(context: Context): Int {
        val res = model.fullNameColorRes
        if (res != 0) return ContextCompat.getColor(context, res)
        return MNColor.textPrimaryColor.getColor(context)
    }
}
