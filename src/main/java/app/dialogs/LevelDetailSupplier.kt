/*
 * Supplies values for a level-detail screen on demand, chosen by caseId. Cases 3 and 2 read the
 * ambassador level and space ids from the fragment's arguments. If the argument is absent they
 * fall back to the current user's level and the current network, and the result is converted to
 * Long. Cases 1 and 0 build views, and any other case looks up the ambassador level.
 */
package app.dialogs

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconView

class LevelDetailSupplier(val fragment: LevelDetailFragment, val caseId: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (this.caseId) {
            // Casting to Number before toLong accepts the argument whether it is stored as an Int
            // or a Long.
            3 -> return (this.fragment.getArgumentSafe(
                "ambassador_level",
                User.current().currentAmbassadorLevel.id
            ) as Number).toLong()

            2 -> return (this.fragment.getArgumentSafe("space", Network.current().id) as Number).toLong()
            1 -> return ViewComponent(this.fragment.levelIcon)

            0 -> return IconView(this.fragment.viewContext)
        }
        return Network.current().getAmbassadorLevelById(this.fragment.ambassadorLevelId)
    }
}
