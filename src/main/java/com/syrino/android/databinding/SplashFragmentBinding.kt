/*
 * Inflates the splash screen layout, whose only exposed view is its FrameLayout root. The
 * one-argument inflate uses no parent and attaches nothing.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R

/** View binding of res/layout/splash_fragment.xml: the splash screen. */
class SplashFragmentBinding private constructor(
    val root: FrameLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SplashFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SplashFragmentBinding {
            // The parent supplies only the root's layout params. Attaching is done by hand on the
            // next line and is skipped when parent is null.
            val root = inflater.inflate(R.layout.splash_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): SplashFragmentBinding {
            return SplashFragmentBinding(rootView as FrameLayout)
        }
    }
}
