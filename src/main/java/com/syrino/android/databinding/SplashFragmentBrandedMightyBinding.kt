/*
 * Inflates the Mighty brand's branded splash layout and wraps its FrameLayout root. Nothing below
 * the root is looked up.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R

/** View binding of res/layout/splash_fragment_branded_mighty.xml: the branded splash screen of the Mighty brand. */
class SplashFragmentBrandedMightyBinding private constructor(
    val root: FrameLayout,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SplashFragmentBrandedMightyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SplashFragmentBrandedMightyBinding {
            // inflate(inflater) passes a null parent, so the root's layout_* attributes are
            // dropped. With a parent they become its layout params. Attaching waits for the next
            // line, so attachToParent with a null parent adds nothing.
            val root = inflater.inflate(R.layout.splash_fragment_branded_mighty, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Binds [rootView], a view inflated from the layout. */
        @JvmStatic
        fun bind(rootView: View): SplashFragmentBrandedMightyBinding {
            return SplashFragmentBrandedMightyBinding(rootView as FrameLayout)
        }
    }
}
