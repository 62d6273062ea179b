package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel

/** The membership status checked again: kind 17 keeps whether the user has the bundle on [model]. */
class MembershipStatusAction(val model: InternalMembershipStatusFragmentModel, val kind: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        if (kind == 17) model.hasAccess = value as Boolean
    }
}
