package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.dpToPx

/**
 * A member's round avatar. Images are not fetched here: it shows the member's initial on a grey
 * disc, ringed in [AvatarStyleModel.presenceIndicatorBorderColor] when one is set.
 */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /** How the avatar is drawn. */
    class AvatarStyleModel {
        /** The ring around the avatar (the colour behind it); null for none. */
        var presenceIndicatorBorderColor: MNColor? = null
    }

    var model: Avatar = Avatar()

    val styleModel = AvatarStyleModel()

    init {
        gravity = Gravity.CENTER
    }

    /** The avatar's image address; images are not fetched here. */
    var imageAddress: String? = null
        private set

    fun setAvatarUrl(url: String?) {
        imageAddress = url
    }

    /** Makes the avatar [sizeDp] dp wide and high. */
    fun setSize(sizeDp: Int) {
        val size = dpToPx(context, sizeDp)
        layoutParams = (layoutParams ?: android.view.ViewGroup.LayoutParams(size, size)).apply { width = size; height = size }
    }

    /** Draws [model] with [styleModel]. */
    fun refresh() {
        text = model.person.firstName.take(1).uppercase()
        setTextColor(MNColor.white.getColor(context))
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(MNColor.grey_4.getColor(context))
            styleModel.presenceIndicatorBorderColor?.let { setStroke(dpToPx(context, 2), it.getColor(context)) }
        }
    }
}
