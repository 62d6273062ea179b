package planactions

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PlanAboutLauncher
import java.io.Serializable

/** Opens the plan page of the bundle that [builder] fetched (after ResultDispatcher 4). */
class PlanAction(private val builder: PlanAboutLauncher.BundleNavigationBuilder) : () -> Unit, Serializable
{
    override fun invoke()
    {
        val bundle = builder.fetchedBundle as? BundleData ?: return
        PlanAboutLauncher.forBundle(bundle, builder.bundleInviteToken).go()
    }
}
