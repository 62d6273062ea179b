package androidx.versionedparcelable

import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ViewComponent

/**
 * Not part of the versionedparcelable library (its 1.1.1 has no such class): the app's own helper,
 * which the shrinker moved into this package under a short name. The prompt cards call it.
 */
object a_2 {

    /** Builds [component]'s view for [parent] and returns the view it wraps, for the caller to fill. */
    @JvmStatic
    fun i(parent: ViewGroup, component: ViewComponent): View {
        component.createView(parent.context)
        return component.wrappedView
    }
}
