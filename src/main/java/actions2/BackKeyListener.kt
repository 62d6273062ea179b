/*
 * Turns the back key into tab selection: while the fragment's tab controller is not selected, back
 * selects it and consumes the key; otherwise it returns false so the key passes on.
 */
package actions2

import android.view.KeyEvent
import android.view.View
import com.syrino.android.app.navigation.bottom.MainFragment

class BackKeyListener(
    val fragment: MainFragment
) : View.OnKeyListener {

    override fun onKey(
        v: View, keyCode: Int, event: KeyEvent
    ): Boolean {
        val handleBackFromTab
                = keyCode == KeyEvent.KEYCODE_BACK && !fragment.tabController().isSelected()
        if(handleBackFromTab) {
            fragment.tabController().select()
            return true
        }
        return false
    }

}
