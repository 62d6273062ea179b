package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * Work that [fragment] runs a while after it showed something; kind 10: the onboarding's curtain
 * is raised, so the app starts over into the network.
 */
class DelayedAction(val fragment: FullComponentFragment, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        if (fragment.isAdded) App.beginBoot()
    }
}
