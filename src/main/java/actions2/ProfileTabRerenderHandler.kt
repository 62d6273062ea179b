/*
 * Rerenders the fragment's profile tab on each invocation, whatever tab id is passed.
 */
package actions2

import com.syrino.android.app.navigation.bottom.MainFragment

class ProfileTabRerenderHandler(
  private val fragment: MainFragment
) : suspend (Int) -> Unit {
  override suspend fun invoke(tabId: Int) {
    fragment.profileTab.rerenderView()
  }
}
