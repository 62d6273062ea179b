/*
 * Reacts to values delivered to the main fragment, with caseIndex choosing the handler. In case 0
 * a Boolean collapses or restores the bottom tab bar. Case 1 rerenders the tab view, and any other
 * index refreshes the fragment. Each of these two expects a Bundle but does not read it.
 */
package actions2

import android.os.Bundle
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.extensions.updateDimensions
import timber.log.Timber
import java.io.Serializable

class MainFragmentConsumer(
    val fragment: MainFragment,
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (caseIndex) {
            0 -> {
                val isShowing = value as Boolean

                // When true, the bar is sized 0 by 0. Otherwise it gets the bottom-nav dimension
                // and MATCH_PARENT. The requestLayout call below applies the new size.
                if (isShowing) {
                    fragment.binding.bottomTabLayout.updateDimensions(0, 0)
                } else {
                    fragment.binding.bottomTabLayout.updateDimensions(
                        fragment.resolveDimen(R.dimen.mn_bottom_nav_height),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                fragment.binding.bottomTabLayout.requestLayout()
            }
            1 -> {
                val args = value as Bundle
                Timber.d("Got Network Refresh Broadcast!")
                fragment.tabController().rerenderView()
            }
            else -> {
                val args = value as Bundle
                fragment.refresh(false)
            }
        }
    }
}
