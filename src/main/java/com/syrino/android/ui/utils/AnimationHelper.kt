package com.syrino.android.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction

/** Short view animations: fading in and out, and expanding a view to its full height. */
object AnimationHelper {

    private const val FADE_DURATION_MS = 200L
    private const val EXPAND_DURATION_MS = 250L

    /** Makes [view] transparent, ready for [fadeIn]. */
    @JvmStatic
    fun fadeInSetup(view: View) {
        view.animate().cancel()
        view.alpha = 0f
    }

    /** Shows [view] and fades it in from its current transparency. */
    @JvmStatic
    fun fadeIn(view: View) {
        view.visibility = View.VISIBLE
        view.animate().setListener(null).cancel()
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).setListener(null).start()
    }

    /** Fades [view] out, then hides it. */
    @JvmStatic
    fun fadeOut(view: View) = fadeOut(FADE_DURATION_MS, view)

    /** Fades [view] out over [durationMillis], then hides it. */
    @JvmStatic
    fun fadeOut(durationMillis: Long, view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(durationMillis).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                view.alpha = 1f
            }
        }).start()
    }

    /** Shows [view], growing it from no height to its full height; [onComplete] runs at the end. */
    @JvmStatic
    @JvmOverloads
    fun expandView(view: View, onComplete: MNAction? = null) {
        val parentWidth = (view.parent as? View)?.width?.takeIf { it > 0 }
        val widthSpec = if (parentWidth != null) View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight

        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        view.requestLayout()

        ValueAnimator.ofInt(0, targetHeight).apply {
            duration = EXPAND_DURATION_MS
            addUpdateListener {
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.requestLayout()
                    onComplete?.run()
                }
            })
            start()
        }
    }
}
