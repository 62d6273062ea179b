package com.syrino.android.ui.populators

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.syrino.android.R

/**
 * Fills a round image button that can show a spinner over its image: [container]'s first
 * ImageView and ProgressBar (added when missing). The setters chain.
 */
class ProgressButtonViewPopulator(val container: ViewGroup) {

    val imageView: ImageView = child() ?: ImageView(container.context).also { container.addView(it, centered()) }
    val progressBar: ProgressBar = child() ?: ProgressBar(container.context).also {
        it.visibility = View.GONE
        container.addView(it, centered())
    }

    private var animateImage = false

    /** Makes the image as wide and high as dimension [sizeRes]. */
    fun setImageSize(@DimenRes sizeRes: Int): ProgressButtonViewPopulator = apply {
        resize(imageView, dimen(sizeRes))
    }

    fun setProgressBarSize(@DimenRes sizeRes: Int): ProgressButtonViewPopulator = apply {
        resize(progressBar, dimen(sizeRes))
    }

    fun setProgressBarColorId(@ColorRes colorRes: Int): ProgressButtonViewPopulator = apply {
        progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(container.context, colorRes))
    }

    /** Shows the spinner over the image, or hides it. */
    fun showProgressBar(show: Boolean): ProgressButtonViewPopulator = apply {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the checked circle, to be animated in by startImageAnimation. */
    fun setCheckedCircleAnimation(): ProgressButtonViewPopulator = apply {
        imageView.setImageResource(R.drawable.ui_checked_circle)
        animateImage = true
    }

    /** Grows the image into view (when an animation was set), then runs [onEnd]. */
    fun startImageAnimation(onEnd: () -> Unit): ProgressButtonViewPopulator = apply {
        if (!animateImage) {
            onEnd()
            return@apply
        }
        animateImage = false
        imageView.scaleX = 0f
        imageView.scaleY = 0f
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_MS).withEndAction { onEnd() }.start()
    }

    /** The final look: the checked circle at full size, no spinner. */
    fun setCompletedCheckedCircle(): ProgressButtonViewPopulator = apply {
        imageView.animate().cancel()
        imageView.scaleX = 1f
        imageView.scaleY = 1f
        imageView.setImageResource(R.drawable.ui_checked_circle)
        progressBar.visibility = View.GONE
    }

    private inline fun <reified T : View> child(): T? =
        (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<T>().firstOrNull()

    private fun centered(): ViewGroup.LayoutParams =
        if (container is FrameLayout) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    private fun dimen(@DimenRes res: Int): Int = container.resources.getDimensionPixelSize(res)

    private fun resize(view: View, size: Int) {
        view.layoutParams = view.layoutParams.apply {
            width = size
            height = size
        }
    }

    private companion object {
        const val ANIMATION_MS = 300L
    }
}
