package com.syrino.android.ui.utils

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Tells screens when the on-screen keyboard is shown or hidden. */
object KeyboardHandler {

    /**
     * Calls [listener] with (visible, keyboard height in pixels) each time the keyboard over
     * [view]'s window is shown or hidden, until [owner] is destroyed or the view leaves its window.
     */
    @JvmStatic
    fun bindKeyboardListener(view: View, owner: LifecycleOwner, listener: (Boolean, Int) -> Unit) {
        val observer = view.viewTreeObserver
        var lastVisible = isKeyboardVisible(view)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = isKeyboardVisible(view)
            if (visible != lastVisible) {
                lastVisible = visible
                listener(visible, keyboardHeight(view))
            }
        }
        observer.addOnGlobalLayoutListener(layoutListener)

        val unbind = {
            val current = view.viewTreeObserver
            if (current.isAlive) current.removeOnGlobalLayoutListener(layoutListener)
            if (observer.isAlive) observer.removeOnGlobalLayoutListener(layoutListener)
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unbind()
                owner.lifecycle.removeObserver(this)
            }
        })
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                unbind()
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }

    /** Calls [listener] each time the keyboard over [view]'s window is shown or hidden. */
    @JvmStatic
    fun bindKeyboardListener(view: View, owner: LifecycleOwner, listener: () -> Unit) =
        bindKeyboardListener(view, owner) { _, _ -> listener() }

    /** True while the keyboard shows over [view]'s window. */
    @JvmStatic
    fun isKeyboardVisible(view: View): Boolean =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

    private fun keyboardHeight(view: View): Int =
        ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
}
