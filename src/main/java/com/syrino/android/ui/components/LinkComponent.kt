/*
 * Fills an inflated link-row layout from a LinkModel: title and subtitle (hidden when blank), a
 * left icon or avatar placeholder, a right icon, and click handlers for the row and each icon. The
 * binding and the left icon's default size are kept between renders so a row can move from avatar
 * back to icon. onShowSpinner dims and disables the icon on the model's spinner side.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A tappable row: a left icon (or avatar), a title with a subtitle under it, and a right icon.
 * Avatar images are not fetched here (the app has no image loader yet); their place is kept.
 */
class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model) {

    /**
     * Set in onCreateView; while it is null, rendering and the spinner do nothing.
     */
    private var binding: ComponentLinkBinding? = null
    /**
     * The layout's own left-icon width and height, taken on first render, before any avatar
     * resize.
     */
    private var leftIconSize: Pair<Int, Int>? = null

    override fun onCreateView(context: Context): View =
        ComponentLinkBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        val b = binding ?: return
        val context = view.context
        // The minimum is dpToPx(context, 48) when set, and 0 otherwise.
        view.minimumHeight = if (model.hasMinHeight) dpToPx(context, 48) else 0
        view.alpha = if (model.isEnabled) 1f else 0.5f

        showText(b.linkTitle, model.title.textIn(context), model.titleMaxLines)
        b.linkTitle.setTextColor(MNColor.textPrimaryColor.getColor(context))
        showText(b.linkSubtitle, model.subtitle.textIn(context), model.subtitleMaxLines)
        b.linkSubtitle.setTextColor(MNColor.textTertiaryColor.getColor(context))
        b.linkSubtitle.gravity = model.subtitleAlignment

        // The model's theme wins over the component's.
        val themeColor = (model.themeContext ?: themeContext).linkColor
        // An explicit colour always tints; otherwise the theme colour tints only when
        // paintLeftIcon is set, and no colour leaves the icon untinted.
        val leftColor = model.leftIconColor ?: if (model.paintLeftIcon) themeColor else null
        // Must run before the avatar branch: setting an avatar zeroes leftIconRes, so this hides
        // the view and the branch shows it again.
        showIcon(b.linkLeftIcon, model.leftIconRes, leftColor, model.leftIconClickListener)
        val defaultSize = leftIconSize ?: b.linkLeftIcon.layoutParams.let { it.width to it.height }.also { leftIconSize = it }
        if (model.leftAvatarUrl != null) {
            // The avatar keeps its place; its image is not fetched here.
            b.linkLeftIcon.setImageDrawable(null)
            b.linkLeftIcon.contentDescription = model.leftAvatarUrl
            b.linkLeftIcon.visibility = View.VISIBLE
            // An avatarSize of 0 or less falls back to 24.
            val size = if (model.avatarSize > 0) dpToPx(context, model.avatarSize) else dpToPx(context, 24)
            b.linkLeftIcon.layoutParams = b.linkLeftIcon.layoutParams.apply {
                width = size
                height = size
            }
        } else {
            b.linkLeftIcon.layoutParams = b.linkLeftIcon.layoutParams.apply {
                width = defaultSize.first
                height = defaultSize.second
            }
        }
        showIcon(b.linkRightIcon, model.rightIconRes, model.rightIconColor, model.rightIconClickListener)

        val handler = model.onClickHandler
        // A disabled row loses its tap handler as well as being dimmed.
        if (handler != null && model.isEnabled) view.setOnClickListener { handler.accept(model) } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }

    private fun showText(view: TextView, text: String, maxLines: Int) {
        view.text = text
        // Blank means empty or whitespace only.
        view.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
        if (maxLines > 0) {
            view.maxLines = maxLines
            view.ellipsize = TextUtils.TruncateAt.END
        } else {
            view.maxLines = Int.MAX_VALUE
            view.ellipsize = null
        }
    }

    /** While busy, the icon on the spinner's side (see [LinkModel.spinnerAlignmentStyle]) is dimmed and can't be tapped. */
    override fun onShowSpinner(shouldShow: Boolean) {
        val b = binding ?: return
        // A value of 2 picks the right icon; any other value, the left one.
        val icon = if (model.spinnerAlignmentStyle == 2) b.linkRightIcon else b.linkLeftIcon
        icon.alpha = if (shouldShow) 0.3f else 1f
        icon.isEnabled = !shouldShow
    }

    private fun showIcon(view: ImageView, iconRes: Int, color: MNColor?, listener: com.syrino.android.app.callbacks.MNConsumer<LinkModel>?) {
        if (iconRes == 0) {
            view.setImageDrawable(null)
            view.visibility = View.GONE
        } else {
            view.setImageResource(iconRes)
            view.visibility = View.VISIBLE
        }
        // A null colour clears any tint from an earlier render.
        view.imageTintList = color?.let { ColorStateList.valueOf(it.getColor(view.context)) }
        // As with the row, the view is explicitly made non-clickable once its listener is cleared.
        if (listener != null) view.setOnClickListener { listener.accept(model) } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }
}
