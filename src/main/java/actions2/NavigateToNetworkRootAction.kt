/*
 * Sends a PopToNetworkRoot command on the fragment's navigation bus each time it is invoked,
 * taking the fragment back to its network root.
 */
package actions2

import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import kotlinx.coroutines.CoroutineScope

class NavigateToNetworkRootAction(private val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.navigationBus.send(PopToNetworkRoot())
  }
}
