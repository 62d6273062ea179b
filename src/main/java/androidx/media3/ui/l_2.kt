// The app's own click listener for the composer's option menu, under the shrunk name that
// ComposerOptionMenuFactory gives it (no media3 library class has this name).
package androidx.media3.ui

import android.view.View
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent

/** Kind 23, the menu's back row: shows the root menu again. */
@Suppress("ClassName")
class l_2(private val component: ComposerToolbarOptionMenuComponent, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        component.binding.menuViewAnimator.displayedChild = component.rootMenuIndex
    }
}
